/*
 * Plain mutable holder for one catalogue entry. Every field starts at its Java default (0, null or
 * false) and changes only through its setter. More_Act.parseMovies sets the id, title, rating,
 * trailer, quality and image from JSON keys. The adapters read the title, rating, quality, image,
 * background and id.
 */
package com.garrefen;

public class Mov_Item {

    /**
     * Sent to Det_Act as a String extra when a card is clicked.
     */
    private int id;
    private String movTitle;
    private String movURL;
    private String movSubtitle;
    /**
     * A path relative to Constants.IMAGE_URL, which the adapters prepend before loading.
     */
    private String movImage;
    /**
     * Read by Mov_Adap_Back for its wide card image, with the same Constants.IMAGE_URL prefix.
     */
    private String movBackgroud;
    /**
     * Kept as text; the adapters prefix it with a star character rather than formatting a number.
     */
    private String moveRating;
    private String movQuality;
    private String movTrailer;
    private String movDownload;
    private String movDev;
    /**
     * Defaults to false until setIsTv is called.
     */
    private boolean isTv;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMovURL() {
        return movURL;
    }

    public void setMovURL(String movURL) {
        this.movURL = movURL;
    }

    public String getMovSubtitle() {
        return movSubtitle;
    }

    public void setMovSubtitle(String movSubtitle) {
        this.movSubtitle = movSubtitle;
    }

    public String getMoveRating() {
        return moveRating;
    }

    public void setMoveRating(String moveRating) {
        this.moveRating = moveRating;
    }

    public String getMovTrailer() {
        return movTrailer;
    }

    public void setMovTrailer(String movTrailer) {
        this.movTrailer = movTrailer;
    }

    public String getMovImage() {
        return movImage;
    }

    public void setMovImage(String movImage) {
        this.movImage = movImage;
    }

    public String getMovBackgroud() {
        return movBackgroud;
    }

    public void setMovBackgroud(String movBackgroud) {
        this.movBackgroud = movBackgroud;
    }

    public String getMovDownload() {
        return movDownload;
    }

    public void setMovDownload(String movDownload) {
        this.movDownload = movDownload;
    }

    public String getMovQuality() {
        return movQuality;
    }

    public void setMovQuality(String movQuality) {
        this.movQuality = movQuality;
    }

    public String getMovTitle() {
        return movTitle;
    }

    public void setMovTitle(String movTitle) {
        this.movTitle = movTitle;
    }

    public String getMovDev() {
        return movDev;
    }

    public void setMovDev(String movDev) {
        this.movDev = movDev;
    }

    public boolean isTv() {
        return isTv;
    }

    public void setIsTv(boolean tv) {
        isTv = tv;
    }
}
