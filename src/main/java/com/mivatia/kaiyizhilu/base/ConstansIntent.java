/*
 * Collects string constants: a few top-level keys, and nested classes that each group one message
 * kind's identifier with the names of its fields. Each nested class keeps its identifier in a
 * constant named like the class, built from the same leading words, a kind word and the same
 * trailing string. The other constants in each nested class are field names. Several classes reuse
 * names such as Time, TechName and PostName, so code reaches them through the enclosing class, as
 * in ConstansIntent.VideoCallEnd.Time.
 */
package com.mivatia.kaiyizhilu.base;

public class ConstansIntent {


    public static final String imageData = "imageData";

    /**
     * TechCd appears again in AutoReply with the same value.
     */
    public static final String TechCd = "TechCd";

    public static final String Duration = "Duration";

    public static final String DoctorStatus = "DoctorStatus";

    public static final String Timestamp = "Timestamp";

    public static final int DocExpert = 1;

    /**
     * This is an inner class rather than a static nested one. That is allowed because every member
     * is a compile-time constant, and no instance is needed to read them.
     */
    public class ExpertPrompt {

        /**
         * Identifies this message kind, and Time is a field name within that message.
         */
        public static final String ExpertPrompt = "gtyy consult expertprompt ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String Time = "Time";
    }

    //电子病历推送
    public class ElectronicCase {

        public static final String ElectronicCase = "gtyy consult electroniccase ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String Id = "Id";
    }

    //发病详情推送
    public class HairCase {

        public static final String HairCase = "gtyy consult haircase ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String UploadId = "UploadId";
    }

    //用户语音呼叫预约推送
    public class VoiceCallNo {

        /**
         * Photo and Name have the same values as in VideoCallNo.
         */
        public static final String VoiceCallNo = "gtyy consult voicecallno ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String Photo = "Photo";
        public static final String Name = "Name";
    }

    //语音电话呼叫未接通推送
    public class VoiceCallNotOnline {

        /**
         * Holds only an identifier; this kind declares no field names, and neither do
         * VoiceCallRefuse, VideoCallNotOnline or VideoCallRefuse.
         */
        public static final String VoiceCallNotOnline = "gtyy consult voicecallnotonline ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    }

    //用户拒绝语音电话呼叫推送
    public class VoiceCallRefuse {

        public static final String VoiceCallRefuse = "gtyy consult voicecallrefuse ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    }

    //语音通话结束推送
    public class VoiceCallEnd {

        public static final String VoiceCallEnd = "gtyy consult voicecallend ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        /**
         * Time and AllTime have the same values in VideoCallEnd.
         */
        public static final String Time = "Time";
        public static final String AllTime = "AllTime";
    }


    //视频通话未接通推送
    public class VideoCallNotOnline {

        public static final String VideoCallNotOnline = "gtyy consult videocallnotonline ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    }

    //用户拒绝视频呼叫推送
    public class VideoCallRefuse {

        public static final String VideoCallRefuse = "gtyy consult videocallrefuse ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    }

    //视频通话结束推送
    public class VideoCallEnd {

        public static final String VideoCallEnd = "gtyy consult videocallend ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String Time = "Time";
        public static final String AllTime = "AllTime";
        /**
         * ReceiveState has the same value in VideoCallNo.
         */
        public static final String ReceiveState = "ReceiveState";
    }

    //用户视频呼叫预约推送
    public class VideoCallNo {

        public static final String VideoCallNo = "gtyy consult videocallno ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String Photo = "Photo";
        public static final String Name = "Name";
        public static final String ReceiveState = "ReceiveState";
    }

    //医生创建订单推送
    public class CreateOrder {

        /**
         * The kind word here is fund, not the class name, so matching on the class name would miss
         * this identifier.
         */
        public static final String CreateOrder = "gtyy consult fund ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String ProjectName = "ProjectName";
        public static final String Flag = "Flag";
        public static final String OrderId = "OrderId";
        public static final String TrueAmt = "TrueAmt";
    }

    //自动回复推送实体
    public class AutoReply {

        public static final String AutoReply = "gtyy consult autoreply ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String DocId = "DocId";
        public static final String TechCd = "TechCd";
        public static final String Photo = "Photo";
        /**
         * The value is lower-case content, unlike the capitalised field names elsewhere, and
         * string keys compare case-sensitively.
         */
        public static final String Content = "content";
    }

    //会诊转诊成功推送
    public class Visit {

        public static final String Visit = "gtyy consult visit ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String VisitId = "VisitId";
        public static final String DepName = "DepName";
        public static final String TechName = "TechName";
        public static final String HospitalName = "HospitalName";
        public static final String PostName = "PostName";
    }

    //会诊转诊提示
    public class TransferShow {

        /**
         * Up to the word transfer, this string matches Transfer's, so only a full-string
         * comparison tells the two apart.
         */
        public static final String TransferShow = "gtyy consult transfer_show ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String DepName = "DepName";
        public static final String TechName = "TechName";
        public static final String PostName = "PostName";
        /**
         * This OldDocName holds UserName, while Transfer.OldDocName holds OldDocName, so one Java
         * name reads different keys in the two classes.
         */
        public static final String OldDocName = "UserName";
    }

    //会诊/转诊/诊间转诊消息推送实体
    public class Transfer {

        public static final String Transfer = "gtyy consult transfer ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String DepName = "DepName";
        public static final String TechId = "TechId";
        public static final String TechName = "TechName";
        public static final String PostName = "PostName";
        public static final String DocPhoto = "DocPhoto";
        public static final String OldDocName = "OldDocName";
        public static final String OTechCd = "OTechCd";
    }

    //红包推送实体
    public class ThankBag {

        public static final String ThankBag = "gtyy consult thankbag ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        public static final String TechName = "TechName";
        public static final String PostName = "PostName";
        public static final String HeadPhoto = "HeadPhoto";
        /**
         * Same value as TransferShow.OldDocName.
         */
        public static final String UserName = "UserName";
        public static final String Mark = "Mark";
        public static final String Money = "Money";
    }


}
