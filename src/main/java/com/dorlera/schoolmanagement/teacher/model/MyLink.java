/*
 * Describes a saved link with its title, address, image and added date. All five fields are
 * package-private strings that start empty, so classes in this package can also write them without
 * the setters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class MyLink {
    String LinkId = "", Title = "", Link = "", Image = "", AddedOn = "";


    public String getAddedOn() {
        return AddedOn;
    }

    public String getImage() {
        return Image;
    }

    public String getLink() {
        return Link;
    }

    public String getLinkId() {
        return LinkId;
    }

    public String getTitle() {
        return Title;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setLinkId(String linkId) {
        LinkId = linkId;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
