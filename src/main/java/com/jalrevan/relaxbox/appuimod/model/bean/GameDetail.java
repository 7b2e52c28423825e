/*
 * Holds the data for one game's detail page. The two list fields start empty, so screens can
 * iterate screenshots and tags without null checks when the answer leaves them out. The video
 * fields are optional and may stay null, and update_time is kept as the text the backend sent.
 */
package com.jalrevan.relaxbox.appuimod.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's detail page: screenshots, an optional video with its cover, the introduction, tags and
 * other information.
 */
public class GameDetail {
    private List<String> screen_pics = new ArrayList<>();
    private String video_url;
    private String video_cover;
    private String introduction;
    private List<String> tags = new ArrayList<>();
    private String version;
    private String update_time;
    private String developer;

    public List<String> getScreen_pics() {
        return screen_pics;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getDeveloper() {
        return developer;
    }
}
