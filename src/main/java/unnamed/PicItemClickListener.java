package unnamed;

/** Told which picture of a row of comment or recommendation pictures was tapped. */
public interface PicItemClickListener {
    void onPicItemClick(int position, String picUrl);
}
