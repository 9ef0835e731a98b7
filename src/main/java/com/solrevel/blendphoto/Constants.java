package com.solrevel.blendphoto;

/** Names the older start screen shares. */
public class Constants {
    /** The folder under the storage root where the pictures are saved. */
    public static final String FOLDER_NAME = "BlendMePhoto";
}
