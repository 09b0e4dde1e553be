/*
 * Holds one row of the file chooser: the display name, a size or item-count label, a formatted
 * date, the absolute path and an icon resource id, and orders rows by name ignoring case.
 */
package com.ixronix.mpemr.complain.filechooser;

public class FileDataModel implements Comparable<FileDataModel> {

    public String name;
    public String item;
    public String date;
    public String path;
    public int image;

    public FileDataModel(String name, String item, String date, String path, int image) {
        this.name = name;
        this.item = item;
        this.date = date;
        this.path = path;
        this.image = image;
    }

    @Override
    public int compareTo(FileDataModel o) {
        // Compares lowercased names, so "apple" sorts before "Readme"; a null name on this side
        // throws IllegalArgumentException.
        if (this.name != null)
            return this.name.toLowerCase().compareTo(o.name.toLowerCase());
        else
            throw new IllegalArgumentException();
    }
}
