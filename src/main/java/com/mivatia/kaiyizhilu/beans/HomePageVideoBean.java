/*
 * A mutable record for one home-page item that gathers course, live-stream, news, album,
 * organization, topic, member and uploaded-work fields in one class. It has no logic beyond
 * getters and setters, so nothing checks which group is filled or keeps related fields in step.
 * Unset fields keep Java defaults: null for Strings, 0 for ints and 0.0 for doubles. Five fields
 * (Id, PhotoPath, VideoName, VideoNameTwo, type) are public and also have accessors; writing them
 * directly is equivalent to calling the setter, since the setters only assign.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the fields and
 * non-private methods. Renaming or retyping any field, or adding an accessor, changes that value
 * and makes copies serialized earlier fail to deserialize.
 */
public class HomePageVideoBean implements Serializable {

    private String CourseType;//课程类型

    private int IsBoFangInt;
    /**
     * The explicit 0 matches the int default, so every new instance starts at 0 whether or not the
     * initializer stays.
     */
    private int isshifouxz=0;
    private String H5Url;
    private String GoodAt;
    private String Title;//标题

    /**
     * DocURL and DocType are separate strings set independently; nothing checks that they describe
     * the same document.
     */
    private String DocURL;
    private String Content;
    private String MebID;

    private String LogoImage;
    private String OrganizationType;//机构类型
    /**
     * State is a String, and BOState and _BOState below are separate status fields; none of the
     * three is derived from another.
     */
    private String State;
    /**
     * StartingTime is distinct from StartTime further down, and each has its own accessor pair, so
     * a value stored through setStartingTime is not visible via getStartTime. Both are raw
     * strings, so comparing them compares text, not time.
     */
    private String StartingTime;
    private String EndTime;

    /**
     * BOSNote and _BOSNote are two fields whose accessors differ only by the underscore
     * (getBOSNote vs get_BOSNote). BOState is a String while _BOState is an int, so each pair can
     * hold different values and types.
     */
    private String BOSNote;
    private String BOState;
    private String Sex;
    private String ArtCName;
    private String OrganizationID;
    private String AuthorID;

    /**
     * ArtCID and ParentArtCID are Strings here but ints in AssistFunctionTabConBean, so matching
     * across them needs Integer.parseInt or String.valueOf. parseInt throws NumberFormatException
     * on null or non-numeric text.
     */
    private String ArtCID;
    /**
     * IsMainTry and IsTry are separate int flags with their own accessors, and both default to 0.
     */
    private int IsMainTry;
    private int SortCode;//顺序号
    /**
     * ID is a String read through getID/setID, while the public int Id below uses getId/setId. The
     * names differ only in letter case, and the two never share a value.
     */
    private String ID;

    private String BodyImage;
    private String RecordUrl;
    private String FilePath;
    private String CourseID;
    /**
     * BOSDone and _BOSDone below are independent Strings; getBOSDone and get_BOSDone each read
     * only their own field.
     */
    private String BOSDone;
    private String AuthorName;
    private String AlbumID;
    private String Label;//标签
    private String rtmpPullUrl;
    private String _CreateTime;
    private String TopicID;
    private String MainImage;
    private String Synopsis;//简介
    private String _BOSDone;
    private String NewsContent;
    private String NewsDate;
    private String HttpPullUrl;
    private String OrganizationName;
    /**
     * Prices (OrigPrice, CommentPrice, Price) are doubles, so decimal amounts such as 0.1 are
     * stored inexactly and should be rounded before display or equality checks. Unset prices read
     * as 0.0.
     */
    private double OrigPrice;
    private String CourseName;
    private String NewsID;
    private String LiveID;
    private String _BOSTime;
    private String _BOSName;
    private String GoodsID;
    private String _BOSNote;
    private int _BOState;
    private String MebName;
    private String _BOSUser;
    private String HeadImage;
    /**
     * Plays and HotNum are plain int counters defaulting to 0, and their setters take any value,
     * negatives included.
     */
    private int Plays;
    private double CommentPrice;

    /**
     * Public and also exposed through getId/setId; writing the field directly has the same effect
     * because setId only assigns.
     */
    public int Id;

    /**
     * _RowNo's setter and getter sit far apart in the class: set_RowNo follows the SectionID
     * field, and get_RowNo follows getH5Url.
     */
    private String _RowNo;
    private String Cid;

    private String DocType;

    private int rn;

    private String LiveTitle;

    /**
     * IsNeedRecord is an int flag defaulting to 0; RecordUrl is held separately and is neither set
     * nor cleared when this changes.
     */
    private int IsNeedRecord;

    /**
     * Each stream address (HlsPullUrl, HttpPullUrl, rtmpPullUrl, PushUrl) is its own String with
     * no fallback between them, so a reader must pick one and handle it being null.
     */
    private String HlsPullUrl;

    private String NewsSource;

    private String NewsTitle;

    private String PushUrl;

    private String AlbumName;

    private int IsTry;

    private int HotNum;

    private double Price;

    private String FileType;

    private String ParentArtCID;

    private int IsTop;

    private String Tel;

    private String StartTime;

    public String PhotoPath;//筛选条上传作品的封面

    public String VideoName;//筛选条上传作品的视频
    /**
     * A second value held beside VideoName with no link between them; being public, it may be set
     * without setVideoNameTwo.
     */
    public String VideoNameTwo;
    /**
     * Public int defaulting to 0 with getType/setType accessors; this class itself attaches no
     * meaning to its values.
     */
    public int type;//用于业务处理操作


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoNameTwo() {
        return VideoNameTwo;
    }

    public void setVideoNameTwo(String videoNameTwo) {
        VideoNameTwo = videoNameTwo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getArtCName() {
        return ArtCName;
    }

    public void setArtCName(String artCName) {
        ArtCName = artCName;
    }

    public String getArtCID() {
        return ArtCID;
    }

    public void setArtCID(String artCID) {
        ArtCID = artCID;
    }

    public String getGoodAt() {
        return GoodAt;
    }

    public void setGoodAt(String goodAt) {
        GoodAt = goodAt;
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

    public String getDocURL() {
        return DocURL;
    }

    public void setDocURL(String docURL) {
        DocURL = docURL;
    }

    public int getIsTry() {
        return IsTry;
    }

    public void setIsTry(int isTry) {
        IsTry = isTry;
    }

    public int getIsMainTry() {
        return IsMainTry;
    }

    public void setIsMainTry(int isMainTry) {
        IsMainTry = isMainTry;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    /**
     * SectionID is declared further down. An instance method may use a field declared after it,
     * and the value is 0 until set.
     */
    public int getSectionID() {
        return SectionID;
    }

    public void setSectionID(int sectionID) {
        SectionID = sectionID;
    }

    public int getSortCode() {
        return SortCode;
    }

    public void setSortCode(int sortCode) {
        SortCode = sortCode;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public int getIsBoFangInt() {
        return IsBoFangInt;
    }

    public void setIsBoFangInt(int isBoFangInt) {
        IsBoFangInt = isBoFangInt;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getMebID() {
        return MebID;
    }

    public void setMebID(String mebID) {
        MebID = mebID;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBodyImage() {
        return BodyImage;
    }

    public void setBodyImage(String bodyImage) {
        BodyImage = bodyImage;
    }

    public double getCommentPrice() {
        return CommentPrice;
    }

    public void setCommentPrice(double commentPrice) {
        CommentPrice = commentPrice;
    }

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        NewsSource = newsSource;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public int getHotNum() {
        return HotNum;
    }

    public void setHotNum(int hotNum) {
        HotNum = hotNum;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public double getOrigPrice() {
        return OrigPrice;
    }

    public void setOrigPrice(double origPrice) {
        OrigPrice = origPrice;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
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

    /**
     * Backs getSectionID/setSectionID above; its place in the class body has no effect on
     * behaviour.
     */
    private int SectionID;

    /**
     * This is the only setter for _RowNo; its getter, get_RowNo, comes later in the class.
     */
    public void set_RowNo(String _RowNo) {
        this._RowNo = _RowNo;
    }

    public String getParentArtCID() {
        return ParentArtCID;
    }

    public void setParentArtCID(String parentArtCID) {
        ParentArtCID = parentArtCID;
    }

    public String getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(String albumID) {
        AlbumID = albumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(String organizationID) {
        OrganizationID = organizationID;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public String getOrganizationType() {
        return OrganizationType;
    }

    public void setOrganizationType(String organizationType) {
        OrganizationType = organizationType;
    }


    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public int getIsshifouxz() {
        return isshifouxz;
    }

    public void setIsshifouxz(int isshifouxz) {
        this.isshifouxz = isshifouxz;
    }

    public int getPlays() {
        return Plays;
    }

    public void setPlays(int plays) {
        Plays = plays;
    }


    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String get_RowNo() {
        return _RowNo;
    }


    public String getHttpPullUrl() {
        return HttpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        HttpPullUrl = httpPullUrl;
    }

    public String get_BOSDone() {
        return _BOSDone;
    }

    public void set_BOSDone(String _BOSDone) {
        this._BOSDone = _BOSDone;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        LiveTitle = liveTitle;
    }

    public int getIsNeedRecord() {
        return IsNeedRecord;
    }

    public void setIsNeedRecord(int isNeedRecord) {
        IsNeedRecord = isNeedRecord;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getHlsPullUrl() {
        return HlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        HlsPullUrl = hlsPullUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getLiveID() {
        return LiveID;
    }

    public void setLiveID(String liveID) {
        LiveID = liveID;
    }

    public String getPushUrl() {
        return PushUrl;
    }

    public void setPushUrl(String pushUrl) {
        PushUrl = pushUrl;
    }

    public String get_BOSNote() {
        return _BOSNote;
    }

    public void set_BOSNote(String _BOSNote) {
        this._BOSNote = _BOSNote;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String get_BOSUser() {
        return _BOSUser;
    }

    public void set_BOSUser(String _BOSUser) {
        this._BOSUser = _BOSUser;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String get_BOSName() {
        return _BOSName;
    }

    public void set_BOSName(String _BOSName) {
        this._BOSName = _BOSName;
    }

    public String get_BOSTime() {
        return _BOSTime;
    }

    public void set_BOSTime(String _BOSTime) {
        this._BOSTime = _BOSTime;
    }

    public String getRecordUrl() {
        return RecordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        RecordUrl = recordUrl;
    }

    /**
     * Returns the int _BOState; getBOState below returns the separate String BOState.
     */
    public int get_BOState() {
        return _BOState;
    }

    public void set_BOState(int _BOState) {
        this._BOState = _BOState;
    }

    public String getStartingTime() {
        return StartingTime;
    }

    public void setStartingTime(String startingTime) {
        StartingTime = startingTime;
    }

    public String getBOSDone() {
        return BOSDone;
    }

    public void setBOSDone(String BOSDone) {
        this.BOSDone = BOSDone;
    }

    public String getBOSNote() {
        return BOSNote;
    }

    public void setBOSNote(String BOSNote) {
        this.BOSNote = BOSNote;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * BOState is a String, so checking it against the int from get_BOState needs an explicit
     * conversion first.
     */
    public String getBOState() {
        return BOState;
    }

    public void setBOState(String BOState) {
        this.BOState = BOState;
    }
}
