#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml), with the build folder as its argument.
#  1. Copies the sources that build/lists/*.list name, and all of stubs/, into <target>/listed-src,
#     the only folder that kotlinc and javac compile. A list line is a path under src/main/java:
#     a folder (all of it) or a file; a line "-path" leaves that folder or file out; # starts a
#     comment.
#  2. Unpacks the AARs that the dependency plugin copied to <target>/aar (and build/Jetify.java
#     rewrote where built on the old support library): their classes go into a
#     fresh <target>/classes, their res/ folders to aapt.
#  3. Runs aapt over src/main/AndroidManifest.xml, src/main/res and the AARs' resources: it writes
#     R.java for com.dalveren.es and each library into listed-src, and the resource package that
#     Robolectric reads (named in test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$(mkdir -p "${1:-$root/target}" && cd "${1:-$root/target}" && pwd)
src=$target/listed-src
cd "$root"

# 1. Sources
rm -rf "$src"
mkdir -p "$src"
# pick <list text>: the files its folders and files name, less its "-" lines.
pick() {
  local lists includes excludes
  lists=$(sed 's/#.*//; s/[[:space:]]*$//' <<<"$1" | grep -v '^$' || true)
  includes=$(grep -v '^-' <<<"$lists" || true)
  excludes=$(grep '^-' <<<"$lists" | cut -c2- || true)
  [ -n "$includes" ] || return 0
  (cd src/main/java && xargs -r -d '\n' sh -c 'find "$@" -type f \( -name "*.java" -o -name "*.kt" \) 2>/dev/null || true' find <<<"$includes") |
    awk -v ex="$excludes" 'BEGIN { n = split(ex, e, "\n") }
      { for (i = 1; i <= n; i++) { p = e[i]; sub("/$", "", p); if (p != "" && ($0 == p || index($0, p "/") == 1)) next } print }'
}
# An untracked build/scratch.list (ignored by git) adds a trial set on one machine: its lines
# pick on their own, past the other lists' "-" lines.
{ pick "$(cat build/lists/*.list 2>/dev/null)"; if [ -f build/scratch.list ]; then pick "$(cat build/scratch.list)"; fi; } |
  sort -u | (cd src/main/java && xargs -r -d '\n' cp --parents -t "$src")
[ -d stubs ] && cp -r stubs/. "$src/"
find "$src" -name '*.md' -delete

# 2. AARs
aars=$target/aar
unpacked=$target/aar-x
mkdir -p "$unpacked/classes"
resdirs=()
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  # An AAR rewritten since it was unpacked (build/Jetify.java) is unpacked again.
  if [ ! "$dir/.done" -nt "$aar" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Debian's aapt knows the framework up to API 29: drop the resources for API 30 and later,
    # and the API 31 attribute lStar that some values name; it reads ids only as <item type="id">
    # and takes no format on the framework's attributes; a layout's forward @id needs @+id.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i '/android:lStar/d; s/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
    touch "$dir/.done"
  fi
  # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module: keep those.
  if [ ! -e "$dir/.classes-kt" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d "$unpacked/classes" -x 'META-INF/*'
      [ -e "$jar" ] && { unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$unpacked/classes" 2>/dev/null || true; }
    done
    touch "$dir/.classes-kt"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# A fresh classes folder each build, so that no class of a file left out of the lists lingers
# there; the AARs' classes are copied in. The compiler plugin's record of the files it made goes
# too: it would delete a class that kotlinc now makes from a file that javac made before.
rm -rf "$target/classes" "$target/test-classes" "$target/maven-status"
cp -a "$unpacked/classes" "$target/classes"

# 3. Resources
framework=/usr/share/android-framework-res/framework-res.apk
extra=$(printf '%s\n' "${packages[@]}" com.dalveren.app | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$src" --extra-packages "$extra" -F "$target/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar, which the lStar drop above takes out of
# the styleable: it gets the index of the library's own lStar (the same value, read first).
grep -rl --include=R.java 'ColorStateListItem_lStar = ' "$src" | xargs -r sed -i \
  's/^\( *public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/'
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalveren.es
EOF
