/*
 * Carries one home-page contest or award item. It holds the contest's name, date, content and
 * rule; the item's title, content, main image, file type and path, H5 URL and topic id, time and
 * type; author and member identity; and like and collection flags with their counts. Each private
 * field has a plain getter/setter pair and there is no other logic, so nothing keeps related
 * values in step. It is Serializable with no declared serialVersionUID, so the JVM derives one
 * from the fields and non-private methods. Changing either makes copies serialized earlier fail to
 * deserialize.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * 首页比赛和获奖
 */

public class HomeBishaiHuoBean implements Serializable {
    private String GameName;
    /**
     * Dates and times here (GameDate, TopicTime, _CreateTime) are unparsed Strings, so sorting or
     * comparing them compares text, not time.
     */
    private String GameDate;
    private String GameContent;
    private String GameRule;
    private String TopicTime;
    /**
     * Spelled Adress in the field and in getAdress/setAdress alike, so a rename must change all
     * three together.
     */
    private String Adress;
    private String H5Url;
    private String TopicType;
    private String MainImage;
    private String Title;
    private String Content;
    /**
     * Identifiers (MebID, GoodsID, ArtCID, AuthorID, TopicID) are Strings: compare them with
     * equals, not ==, and expect null rather than 0 when unset.
     */
    private String MebID;
    private String Status;
    private String GoodsID;
    /**
     * ArtCID is a String here but an int in AssistFunctionTabConBean; Integer.parseInt can convert
     * it but throws NumberFormatException on null or non-numeric text.
     */
    private String ArtCID;
    private String _CreateTime;
    private String AuthorID;
    private String AuthorName;
    /**
     * FileType and FilePath are set independently; nothing here checks that the path matches the
     * stated type.
     */
    private String FileType;
    private String FilePath;
    private String HeadImage;
    /**
     * Both flags default to false and are stored apart from LikeNum and CollectionNum, so setting
     * a flag leaves its count unchanged.
     */
    private boolean IsLike;
    private boolean IsCollection;
    private String MebName;
    /**
     * Counts start at 0, and the setters accept any int, negatives included, with no link to the
     * flags above.
     */
    private int LikeNum;
    private int CollectionNum;
    private String TopicID;

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameDate() {
        return GameDate;
    }

    public void setGameDate(String gameDate) {
        GameDate = gameDate;
    }

    public String getGameContent() {
        return GameContent;
    }

    public void setGameContent(String gameContent) {
        GameContent = gameContent;
    }

    public String getGameRule() {
        return GameRule;
    }

    public void setGameRule(String gameRule) {
        GameRule = gameRule;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String getTopicTime() {
        return TopicTime;
    }

    public void setTopicTime(String topicTime) {
        TopicTime = topicTime;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getArtCID() {
        return ArtCID;
    }

    public void setArtCID(String artCID) {
        ArtCID = artCID;
    }

    public String get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(String _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public String getAuthorID() {
        return AuthorID;
    }

    public void setAuthorID(String authorID) {
        AuthorID = authorID;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setIsLike(boolean like) {
        IsLike = like;
    }

    public boolean isCollection() {
        return IsCollection;
    }

    public void setIsCollection(boolean collection) {
        IsCollection = collection;
    }

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }

    public int getCollectionNum() {
        return CollectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        CollectionNum = collectionNum;
    }
}
