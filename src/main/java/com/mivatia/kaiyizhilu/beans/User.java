/*
 * Serializable holder of seventeen user properties covering profile data, teacher dashboard
 * figures, and bank and identity details. Each is a private field with a plain getter and setter
 * and no validation. None is transient, so Java serialization writes every field in full,
 * including the token, bank and ID values. Unset Strings read null and unset ints read 0.
 */
package com.mivatia.kaiyizhilu.beans;

import java.io.Serializable;

public class User implements Serializable {
 private String HeadImage;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    private String MebID;
    private String MebName;
    private String Tel;

    public String getMebName() {
        return MebName;
    }

    public void setMebName(String mebName) {
        MebName = mebName;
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


    //老师界面
    private String Balance;//余额

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Income is an int while Balance above is a String, so combining them means parsing Balance
     * first; Income holds no fractional part.
     */
    private int Income;//本月收益

    public int getIncome() {
        return Income;
    }

    public void setIncome(int income) {
        Income = income;
    }

    private int MemberNum;//本月新增会员数

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    /**
     * IsTeacher is an int here but a String in TeacherZuoPinBean, and nothing restricts it to 0 or
     * 1.
     */
    private int IsTeacher;//是否讲师

    public int getIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        IsTeacher = isTeacher;
    }

    private String Label;//标签

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    private int AllMemberNum;//总会员数

    public int getAllMemberNum() {
        return AllMemberNum;
    }

    public void setAllMemberNum(int allMemberNum) {
        AllMemberNum = allMemberNum;
    }

    private String ShareUrl;//分享图片

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    private String IMToken;//聊天token

    public String getIMToken() {
        return IMToken;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * write the parameter to itself and the field would stay null.
     */
    public void setIMToken(String IMToken) {
        this.IMToken = IMToken;
    }

    private String BankCardNumber;

    public String getBankCardNumber() {
        return BankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        BankCardNumber = bankCardNumber;
    }

    private String BankBranch;

    public String getBankBranch() {
        return BankBranch;
    }

    public void setBankBranch(String bankBranch) {
        BankBranch = bankBranch;
    }

    private String BankTel;

    public String getBankTel() {
        return BankTel;
    }

    public void setBankTel(String bankTel) {
        BankTel = bankTel;
    }

    private String IDCard;

    public String getIDCard() {
        return IDCard;
    }

    /**
     * Same shadowing as setIMToken: this. is needed for the field to be set.
     */
    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    private String RealName;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }
}
