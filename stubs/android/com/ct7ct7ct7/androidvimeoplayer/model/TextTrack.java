// Stand-in for the Vimeo player library's TextTrack: a subtitle track of a video (language, kind, label).
package com.ct7ct7ct7.androidvimeoplayer.model;

public class TextTrack {

    public final String language;
    public final String kind;
    public final String label;

    public TextTrack(String language, String kind, String label) {
        this.language = language;
        this.kind = kind;
        this.label = label;
    }
}
