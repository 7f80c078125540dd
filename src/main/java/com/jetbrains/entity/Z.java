package com.jetbrains.entity;

// An account offered on the login panel: its name and its avatar pictures.
public final class Z {

    private final String name;

    private final String picture;

    private final String darkPicture;

    public Z(String name, String picture, String darkPicture) {
        this.name = name;
        this.picture = picture;
        this.darkPicture = darkPicture;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getDarkPicture() {
        return darkPicture;
    }
}
