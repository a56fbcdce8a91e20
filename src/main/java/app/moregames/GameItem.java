/*
 * Plain holder for one listed game: an icon resource id, a display name and a link, each written
 * and read through accessors.
 */
package app.moregames;

public class GameItem {

    int iconRes;
    String name;
    String link;

    public int getIconRes() {
        return iconRes;
    }
    public String getName() {
        return name;
    }
    public String getLink() {
        return link;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setLink(String link) {
        this.link = link;
    }
}
