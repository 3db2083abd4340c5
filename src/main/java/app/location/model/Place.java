package app.location.model;

/**
 * One saveLocation row as the history list shows it. Location_History hands each setter the
 * column it reads by position.
 */
public class Place {
    public int id;
    public String latitude;
    public String longitude;
    public String address;
    public String note;
    public String imagePath;
    public String dateTime;

    public void setIndex(int id) {
        this.id = id;
    }

    /**
     * Column 1, mLat.
     */
    public void setTitle(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Column 2, mLong.
     */
    public void setDescription(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Column 3, mAddress.
     */
    public void setImagePath(String address) {
        this.address = address;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Column 5, mImagepsth.
     */
    public void setTime(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Column 6, mdateTime.
     */
    public void setDate(String dateTime) {
        this.dateTime = dateTime;
    }
}
