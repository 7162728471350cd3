package com.prisanex.krishna.janmashtami.jsonclass;

import java.util.List;

/**
 * Reply of mahadev-hd-wallpaper-files/selectList: the files of one category and file type.
 */
public class FileList {
    public String status;
    public List<Datum> data;

    /**
     * One file: pathimg is its folder URL ending in "/", so pathimg + fileName is the file's URL.
     */
    public static class Datum {
        public String pathimg;
        public String fileName;
        public String description;
        public String fileType;
    }
}
