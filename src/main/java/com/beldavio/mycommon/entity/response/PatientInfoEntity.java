/*
 * Holds one patient account record and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel writes every field in a fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that same order, so the three must be kept in step field for
 * field. Several boolean helpers derive their answers from integer code fields rather than storing
 * flags: isActivedNotFilled, isNeedShowInvitationCode, needBuy and isRelationship. The CREATOR
 * builds instances through the Parcel constructor.
 */
package com.beldavio.mycommon.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientInfoEntity implements Parcelable {
    private int age;
    private String areaCode;
    private String avatar;
    private String birthday;
    /**
     * Kept separately from buyStatus; needBuy reads only buyStatus and never this flag.
     */
    private boolean buy;
    private String createTime;
    private String createUserNo;
    private boolean enable;
    private boolean firstLogin;
    private int guideStatus;
    private long id;
    private String identityCard;
    private String identityCardBack;
    private String identityCardFront;
    private String intro;
    private int invite;
    /**
     * Read by both isActivedNotFilled and isNeedShowInvitationCode, so changing it can flip both
     * results at once.
     */
    private boolean isFilled;//是否填过问卷
    private int isInternal;
    private int isTumour;
    private String name;
    private int needPay;
    private String nickName;
    private String patientNo;
    private String phone;
    private String registrationId;
    private int sex;
    private int status;
    private String tumorTypeId;
    private String updateTime;
    private String updateUserNo;

    private String amount;//原价
    private int clientType;
    private boolean newUser;//是否是新手
    private String patientId;
    private String patientName;
    private int source;//来源
    private int isActived;//0-未激活 1-已激活
    private int activeCodeType;//0-邀请码 1-激活码
    /**
     * The only input to needBuy.
     */
    private int buyStatus;//0未购买 1已购买，需要显示，2：游客
    private String iosProductNumber;//内购商品ID
    private int guide;//0-疗愈攻略页面已读，1-未读

    /**
     * Read by isRelationship, where only the value 1 counts as linked.
     */
    private int isBind;//是否关联旧账号


    private String origPrice;   //苹果内购原价

    /**
     * Leaves every field at its Java default: ints 0, booleans false, strings null. A fresh
     * instance therefore reports needBuy() true (buyStatus 0) and isNeedShowInvitationCode() true
     * (isActived 0, isFilled false).
     */
    public PatientInfoEntity(){

    }


    public int getActiveCodeType() {
        return activeCodeType;
    }

    public int getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public int getClientType() {
        return clientType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public int getGuide() {
        return guide;
    }

    public int getGuideStatus() {
        return guideStatus;
    }

    public long getId() {
        return id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public String getIntro() {
        return intro;
    }

    public int getInvite() {
        return invite;
    }

    public String getIosProductNumber() {
        return iosProductNumber;
    }

    public int getIsActived() {
        return isActived;
    }

    public int getIsBind() {
        return isBind;
    }

    public int getIsInternal() {
        return isInternal;
    }

    public int getIsTumour() {
        return isTumour;
    }

    public String getName() {
        return name;
    }

    public int getNeedPay() {
        return needPay;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public int getSex() {
        return sex;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTumorTypeId() {
        return tumorTypeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    /**
     * All three conditions must hold. For example, isActived=1 and activeCodeType=1 with
     * isFilled=false gives true. Changing activeCodeType to 0, or setting isFilled to true, gives
     * false.
     */
    public boolean isActivedNotFilled() {
        return isActived == 1 && activeCodeType == 1 && !isFilled;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    /**
     * 是否显示邀请码
     *
     * @return true：是 false：否
     */
    public boolean isNeedShowInvitationCode() {
        // Independent of activeCodeType. For example, isActived=0 with isFilled=false gives true.
        // isActived=1 gives false whatever the questionnaire state.
        return isActived == 0 && !isFilled;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isRelationship() {
        // Any value other than 1, including the default 0, gives false.
        return isBind == 1;
    }

    /**
     * 默认0，也是需要购买；
     * 2只读，那么也是需要购买，0也是需要购买，其他任何情况都不需要购买
     */
    public boolean needBuy() {
        // The result is false only for buyStatus 1. The values 0 and 2, and any other integer, all
        // give true.
        return buyStatus != 1;
    }

    /**
     * Refills an existing instance from a parcel, using the same read sequence as the Parcel
     * constructor. The parcel must have been written by writeToParcel; reading in any other order
     * would shift later fields onto the wrong types. Booleans come back as a byte where any
     * nonzero value means true.
     */
    public void readFromParcel(Parcel source) {
        this.age = source.readInt();
        this.areaCode = source.readString();
        this.avatar = source.readString();
        this.birthday = source.readString();
        this.buy = source.readByte() != 0;
        this.createTime = source.readString();
        this.createUserNo = source.readString();
        this.enable = source.readByte() != 0;
        this.firstLogin = source.readByte() != 0;
        this.guideStatus = source.readInt();
        this.id = source.readLong();
        this.identityCard = source.readString();
        this.identityCardBack = source.readString();
        this.identityCardFront = source.readString();
        this.intro = source.readString();
        this.invite = source.readInt();
        this.isFilled = source.readByte() != 0;
        this.isInternal = source.readInt();
        this.isTumour = source.readInt();
        this.name = source.readString();
        this.needPay = source.readInt();
        this.nickName = source.readString();
        this.patientNo = source.readString();
        this.phone = source.readString();
        this.registrationId = source.readString();
        this.sex = source.readInt();
        this.status = source.readInt();
        this.tumorTypeId = source.readString();
        this.updateTime = source.readString();
        this.updateUserNo = source.readString();
        this.amount = source.readString();
        this.clientType = source.readInt();
        this.newUser = source.readByte() != 0;
        this.patientId = source.readString();
        this.patientName = source.readString();
        this.source = source.readInt();
        this.isActived = source.readInt();
        this.activeCodeType = source.readInt();
        this.buyStatus = source.readInt();
        this.iosProductNumber = source.readString();
        this.guide = source.readInt();
        this.isBind = source.readInt();
        this.origPrice = source.readString();
    }

    public void setActiveCodeType(int activeCodeType) {
        this.activeCodeType = activeCodeType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Named without the "is" prefix even though the field is isFilled; the getter is isFilled().
     */
    public void setFilled(boolean filled) {
        isFilled = filled;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setGuide(int guide) {
        this.guide = guide;
    }

    public void setGuideStatus(int guideStatus) {
        this.guideStatus = guideStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public void setIosProductNumber(String iosProductNumber) {
        this.iosProductNumber = iosProductNumber;
    }

    public void setIsActived(int actived) {
        isActived = actived;
    }

    public void setIsBind(int bind) {
        isBind = bind;
    }

    public void setIsInternal(int internal) {
        isInternal = internal;
    }

    public void setIsTumour(int tumour) {
        isTumour = tumour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTumorTypeId(String tumorTypeId) {
        this.tumorTypeId = tumorTypeId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format. A new field has to be inserted at the same
        // position here, in readFromParcel and in the Parcel constructor. Otherwise every later
        // field is read with the wrong type.
        dest.writeInt(this.age);
        dest.writeString(this.areaCode);
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        // Booleans are written as one byte, 1 or 0, which the readers turn back with != 0.
        dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserNo);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstLogin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.guideStatus);
        // The id is written as a long, so it must be read back with readLong and not readInt.
        dest.writeLong(this.id);
        dest.writeString(this.identityCard);
        dest.writeString(this.identityCardBack);
        dest.writeString(this.identityCardFront);
        dest.writeString(this.intro);
        dest.writeInt(this.invite);
        dest.writeByte(this.isFilled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isInternal);
        dest.writeInt(this.isTumour);
        dest.writeString(this.name);
        dest.writeInt(this.needPay);
        dest.writeString(this.nickName);
        dest.writeString(this.patientNo);
        dest.writeString(this.phone);
        dest.writeString(this.registrationId);
        dest.writeInt(this.sex);
        dest.writeInt(this.status);
        dest.writeString(this.tumorTypeId);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserNo);
        dest.writeString(this.amount);
        dest.writeInt(this.clientType);
        dest.writeByte(this.newUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.patientId);
        dest.writeString(this.patientName);
        dest.writeInt(this.source);
        dest.writeInt(this.isActived);
        dest.writeInt(this.activeCodeType);
        dest.writeInt(this.buyStatus);
        dest.writeString(this.iosProductNumber);
        dest.writeInt(this.guide);
        dest.writeInt(this.isBind);
        dest.writeString(this.origPrice);
    }

    /**
     * Used by CREATOR. It mirrors readFromParcel step for step, so the two must change together.
     */
    public PatientInfoEntity(Parcel in) {
        this.age = in.readInt();
        this.areaCode = in.readString();
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.buy = in.readByte() != 0;
        this.createTime = in.readString();
        this.createUserNo = in.readString();
        this.enable = in.readByte() != 0;
        this.firstLogin = in.readByte() != 0;
        this.guideStatus = in.readInt();
        this.id = in.readLong();
        this.identityCard = in.readString();
        this.identityCardBack = in.readString();
        this.identityCardFront = in.readString();
        this.intro = in.readString();
        this.invite = in.readInt();
        this.isFilled = in.readByte() != 0;
        this.isInternal = in.readInt();
        this.isTumour = in.readInt();
        this.name = in.readString();
        this.needPay = in.readInt();
        this.nickName = in.readString();
        this.patientNo = in.readString();
        this.phone = in.readString();
        this.registrationId = in.readString();
        this.sex = in.readInt();
        this.status = in.readInt();
        this.tumorTypeId = in.readString();
        this.updateTime = in.readString();
        this.updateUserNo = in.readString();
        this.amount = in.readString();
        this.clientType = in.readInt();
        this.newUser = in.readByte() != 0;
        this.patientId = in.readString();
        this.patientName = in.readString();
        this.source = in.readInt();
        this.isActived = in.readInt();
        this.activeCodeType = in.readInt();
        this.buyStatus = in.readInt();
        this.iosProductNumber = in.readString();
        this.guide = in.readInt();
        this.isBind = in.readInt();
        this.origPrice = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this field by name to rebuild instances and arrays.
     */
    public static final Creator<PatientInfoEntity> CREATOR = new Creator<PatientInfoEntity>() {
        @Override
        public PatientInfoEntity createFromParcel(Parcel source) {
            return new PatientInfoEntity(source);
        }

        @Override
        public PatientInfoEntity[] newArray(int size) {
            return new PatientInfoEntity[size];
        }
    };
}
