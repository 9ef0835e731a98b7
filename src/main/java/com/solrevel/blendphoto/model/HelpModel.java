package com.solrevel.blendphoto.model;

/** A help video: its title and its YouTube video id. */
public class HelpModel {
    private String title;
    private String video;

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }
}
