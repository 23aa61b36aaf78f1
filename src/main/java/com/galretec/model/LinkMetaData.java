package com.galretec.model;

import android.support.annotation.NonNull;

/**
 * Bean class to encapsulate the Url metadata retrieved after the parsing
 * of the url.
 */

public class LinkMetaData {

    private String title;

    private String image;

    // Description of the url
    private String description;

    // Actual url
    private String url;

    // Error if any during parsing process
    private String error;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getURL() { return url; }

    public String getDescription() { return description; }

    /**
     * "Null" here means no title was parsed, even if other fields are set.
     */
    public boolean isNull() {
        return title == null;
    }

    public boolean hasError() {
        return error != null;
    }

    // Used to check if the link metadata can be displayed in the box or not.
    public boolean canDisplay(String url) {
        // Displayable only when a url is passed, a title exists, and the stored url does not
        // contain "schoolapp".
        if ((url != null) && !isNull()) {
            if (!this.url.contains("schoolapp")) {
                return true;
            } else  {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "{title: '" + title + "', url: '" + url + "', description: '" + description + "', image: '"+ image +"'}";
    }
}
