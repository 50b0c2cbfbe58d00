package com.dalveren.app.react;

/**
 * A React page shown over the screen that opened it (pop-ups, sheets): the same page host on a
 * translucent theme (see the manifest).
 */
public class ReactTransparentActivity extends ReactPageActivity {
}
