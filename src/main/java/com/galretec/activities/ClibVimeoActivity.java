package com.galretec.activities;

/**
 * The content library's main Vimeo item opens this screen with the same extras as
 * {@link RecycleActivity} plus the title, description and subject, which RecycleActivity already
 * shows; so it is that screen under the name its caller uses.
 */
public class ClibVimeoActivity extends RecycleActivity {
}
