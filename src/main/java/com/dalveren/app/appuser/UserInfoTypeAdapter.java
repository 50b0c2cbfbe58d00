/*
 * Converts UserInfo to and from JSON by hand with Gson streaming. write() emits one object whose
 * keys are single letters "a" to "z" followed by named keys, and read() maps each of those keys
 * back to the same field. String fields go through Gson's string adapter, the boxed
 * buyerWalletProviderObj through an Integer adapter, and primitives through helper readers that
 * receive the field's current value. Both directions must agree on the key names; renaming a key
 * on one side only stops that field from being restored from JSON written by the other.
 */
package com.dalveren.app.appuser;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.io.IOException;

/**
 * The adapter is declared raw, so write() casts its argument: passing anything other than a
 * UserInfo or null throws ClassCastException, and read() returns either a UserInfo or null.
 */
public final class UserInfoTypeAdapter extends TypeAdapter {
    static {
        TypeToken.get(UserInfo.class);
    }

    public UserInfoTypeAdapter(com.google.gson.Gson gson) {
    }

    /**
     * Writes 37 keys in a fixed order: the 26 single letters first, then 11 named keys; read()
     * handles exactly these 37 names.
     */
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        UserInfo userInfo = (UserInfo) value;
        // A null UserInfo is written as JSON null rather than as an empty object, and read() turns
        // that back into null.
        if (userInfo == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // The letter-to-field pairing runs from "a" for country to "z" for isMall, and the same
        // pairing is repeated in read().
        writer.name("a");
        String country = userInfo.country;
        if (country != null) {
            TypeAdapters.STRING.write(writer, country);
        } else {
            // Gson's JsonWriter drops both the pending name and the null when serializeNulls is
            // off, so a null string may leave its key out entirely; read() then keeps the value
            // the UserInfo constructor set.
            writer.nullValue();
        }
        writer.name("b");
        String token = userInfo.token;
        if (token != null) {
            TypeAdapters.STRING.write(writer, token);
        } else {
            writer.nullValue();
        }
        writer.name("c");
        // Primitive fields go straight to writer.value with no null branch, since they always hold
        // a value.
        writer.value(userInfo.userId);
        writer.name("d");
        String phone = userInfo.phone;
        if (phone != null) {
            TypeAdapters.STRING.write(writer, phone);
        } else {
            writer.nullValue();
        }
        writer.name("e");
        String avatarId = userInfo.avatarId;
        if (avatarId != null) {
            TypeAdapters.STRING.write(writer, avatarId);
        } else {
            writer.nullValue();
        }
        writer.name("f");
        String username = userInfo.username;
        if (username != null) {
            TypeAdapters.STRING.write(writer, username);
        } else {
            writer.nullValue();
        }
        writer.name("g");
        String password = userInfo.password;
        if (password != null) {
            TypeAdapters.STRING.write(writer, password);
        } else {
            writer.nullValue();
        }
        writer.name("h");
        writer.value(userInfo.shopId);
        writer.name("i");
        String email = userInfo.email;
        if (email != null) {
            TypeAdapters.STRING.write(writer, email);
        } else {
            writer.nullValue();
        }
        writer.name("j");
        writer.value(userInfo.isFbLogin);
        writer.name("k");
        String fbToken = userInfo.fbToken;
        if (fbToken != null) {
            TypeAdapters.STRING.write(writer, fbToken);
        } else {
            writer.nullValue();
        }
        writer.name("l");
        writer.value(userInfo.isSeller);
        writer.name("m");
        writer.value(userInfo.isPhonePublic);
        writer.name("n");
        String portrait = userInfo.portrait;
        if (portrait != null) {
            TypeAdapters.STRING.write(writer, portrait);
        } else {
            writer.nullValue();
        }
        writer.name("o");
        writer.value(userInfo.pnOption);
        writer.name("p");
        writer.value(userInfo.emailVerified);
        writer.name("q");
        String vCodeToken = userInfo.VCodeToken;
        if (vCodeToken != null) {
            TypeAdapters.STRING.write(writer, vCodeToken);
        } else {
            writer.nullValue();
        }
        writer.name("r");
        writer.value(userInfo.hasPassword);
        writer.name("s");
        writer.value(userInfo.loginMethod);
        writer.name("t");
        writer.value(userInfo.crossBorderOption);
        writer.name("u");
        writer.value(userInfo.holidayMode);
        writer.name("v");
        writer.value(userInfo.holidayModeTime);
        writer.name("w");
        writer.value(userInfo.walletSetting);
        writer.name("x");
        writer.value(userInfo.baCheckStatus);
        writer.name("y");
        writer.value(userInfo.wholesaleEnabled);
        writer.name("z");
        writer.value(userInfo.isMall);
        writer.name("isKOL");
        writer.value(userInfo.isKOL);
        writer.name("canPostFeed");
        writer.value(userInfo.canPostFeed);
        writer.name("buyerWalletProvider");
        writer.value(userInfo.buyerWalletProvider);
        writer.name("buyerWalletProviderObj");
        // buyerWalletProviderObj is boxed, so unlike the other numeric fields it can be null and
        // needs this check.
        Integer buyerWalletProviderObj = userInfo.buyerWalletProviderObj;
        if (buyerWalletProviderObj != null) {
            com.vimeo.stag.KnownTypeAdapters.INTEGER.write(writer, buyerWalletProviderObj);
        } else {
            writer.nullValue();
        }
        writer.name("autoTranslationEnabled");
        writer.value(userInfo.autoTranslationEnabled);
        writer.name("nickname");
        String nickname = userInfo.nickname;
        if (nickname != null) {
            TypeAdapters.STRING.write(writer, nickname);
        } else {
            writer.nullValue();
        }
        writer.name("wasForcedLogout");
        writer.value(userInfo.wasForcedLogout);
        writer.name("isPhoneVerified");
        writer.value(userInfo.isPhoneVerified);
        writer.name("userStatus");
        writer.value(userInfo.userStatus);
        writer.name("isLiveStreamHost");
        writer.value(userInfo.isLiveStreamHost);
        writer.name("isLiveStreamBanned");
        writer.value(userInfo.isLiveStreamBanned);
        writer.endObject();
    }

    /**
     * Handles three cases by the first token: JSON null, any other non-object value, or an object
     * whose keys fill a new UserInfo.
     */
    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonToken peeked = reader.peek();
        UserInfo userInfo = null;
        if (peeked == JsonToken.NULL) {
            // The null token is consumed and null is returned, so the reader is left past the
            // value.
            reader.nextNull();
        } else if (JsonToken.BEGIN_OBJECT != peeked) {
            // A non-object such as [1,2] or "x" is skipped whole and null is returned instead of
            // an exception.
            reader.skipValue();
        } else {
            reader.beginObject();
            // The object is created before any key is read, so {} yields a UserInfo holding only
            // constructor values, and keys missing from the input leave their fields untouched.
            userInfo = new UserInfo();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Matching by name makes key order irrelevant; if a key appears twice, the later
                // value overwrites the earlier one.
                switch (name) {
                    case "isPhoneVerified":
                        // Each primitive reader receives the field's current value as its second
                        // argument, and its return value replaces the field.
                        userInfo.isPhoneVerified = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isPhoneVerified);
                        break;
                    case "buyerWalletProviderObj":
                        // This Integer adapter may return null, which keeps buyerWalletProviderObj
                        // nullable when it is read back.
                        userInfo.buyerWalletProviderObj = com.vimeo.stag.KnownTypeAdapters.INTEGER.read(reader);
                        break;
                    case "autoTranslationEnabled":
                        userInfo.autoTranslationEnabled = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.autoTranslationEnabled);
                        break;
                    case "a":
                        // Gson's string adapter returns null for a JSON null and reads a number or
                        // boolean token as text, so 5 becomes "5".
                        userInfo.country = TypeAdapters.STRING.read(reader);
                        break;
                    case "b":
                        userInfo.token = TypeAdapters.STRING.read(reader);
                        break;
                    case "c":
                        // Example: for {"c":42,"zz":[1]} the reader under "c" sees 42 while userId
                        // still holds its constructor value, and "zz" falls to the default branch.
                        userInfo.userId = ChatNetworkUtils.readIntOrDefault(reader, userInfo.userId);
                        break;
                    case "d":
                        userInfo.phone = TypeAdapters.STRING.read(reader);
                        break;
                    case "e":
                        userInfo.avatarId = TypeAdapters.STRING.read(reader);
                        break;
                    case "f":
                        userInfo.username = TypeAdapters.STRING.read(reader);
                        break;
                    case "g":
                        userInfo.password = TypeAdapters.STRING.read(reader);
                        break;
                    case "h":
                        userInfo.shopId = ChatNetworkUtils.readIntOrDefault(reader, userInfo.shopId);
                        break;
                    case "i":
                        userInfo.email = TypeAdapters.STRING.read(reader);
                        break;
                    case "j":
                        userInfo.isFbLogin = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isFbLogin);
                        break;
                    case "k":
                        userInfo.fbToken = TypeAdapters.STRING.read(reader);
                        break;
                    case "l":
                        userInfo.isSeller = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isSeller);
                        break;
                    case "m":
                        userInfo.isPhonePublic = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isPhonePublic);
                        break;
                    case "n":
                        userInfo.portrait = TypeAdapters.STRING.read(reader);
                        break;
                    case "o":
                        // pnOption is the only field read with the long variant; the other numeric
                        // primitives use the int reader.
                        userInfo.pnOption = ChatNetworkUtils.readLongOrDefault(reader, userInfo.pnOption);
                        break;
                    case "p":
                        userInfo.emailVerified = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.emailVerified);
                        break;
                    case "q":
                        userInfo.VCodeToken = TypeAdapters.STRING.read(reader);
                        break;
                    case "r":
                        userInfo.hasPassword = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.hasPassword);
                        break;
                    case "s":
                        userInfo.loginMethod = ChatNetworkUtils.readIntOrDefault(reader, userInfo.loginMethod);
                        break;
                    case "t":
                        userInfo.crossBorderOption = ChatNetworkUtils.readIntOrDefault(reader, userInfo.crossBorderOption);
                        break;
                    case "u":
                        userInfo.holidayMode = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.holidayMode);
                        break;
                    case "v":
                        userInfo.holidayModeTime = ChatNetworkUtils.readIntOrDefault(reader, userInfo.holidayModeTime);
                        break;
                    case "w":
                        userInfo.walletSetting = ChatNetworkUtils.readIntOrDefault(reader, userInfo.walletSetting);
                        break;
                    case "x":
                        userInfo.baCheckStatus = ChatNetworkUtils.readIntOrDefault(reader, userInfo.baCheckStatus);
                        break;
                    case "y":
                        userInfo.wholesaleEnabled = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.wholesaleEnabled);
                        break;
                    case "z":
                        userInfo.isMall = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isMall);
                        break;
                    case "nickname":
                        userInfo.nickname = TypeAdapters.STRING.read(reader);
                        break;
                    case "isKOL":
                        userInfo.isKOL = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isKOL);
                        break;
                    case "canPostFeed":
                        userInfo.canPostFeed = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.canPostFeed);
                        break;
                    case "isLiveStreamHost":
                        userInfo.isLiveStreamHost = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isLiveStreamHost);
                        break;
                    case "buyerWalletProvider":
                        userInfo.buyerWalletProvider = ChatNetworkUtils.readIntOrDefault(reader, userInfo.buyerWalletProvider);
                        break;
                    case "userStatus":
                        userInfo.userStatus = ChatNetworkUtils.readIntOrDefault(reader, userInfo.userStatus);
                        break;
                    case "wasForcedLogout":
                        userInfo.wasForcedLogout = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.wasForcedLogout);
                        break;
                    case "isLiveStreamBanned":
                        userInfo.isLiveStreamBanned = ChatNetworkUtils.readBooleanOrDefault(reader, userInfo.isLiveStreamBanned);
                        break;
                    default:
                        // Unknown keys are skipped, nested values included, so extra fields in the
                        // input never break parsing; every branch consumes exactly one value,
                        // which keeps nextName aligned.
                        reader.skipValue();
                        break;
                }
            }
            // Reached only after hasNext reports the object's end, so endObject finds the closing
            // brace.
            reader.endObject();
        }
        return userInfo;
    }
}
