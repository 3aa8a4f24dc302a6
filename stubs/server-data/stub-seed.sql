-- Stub server seed (not the app's real data): the whole schema - every table the stub server uses, with all
-- its columns - and the accounts it starts with. Store.reset runs this file first, then the seed-*.sql file of
-- each Api class in registration order; those hold only rows (and views), so a table or column another Api needs
-- is added here. Quoted names keep the app's JSON keys. The first column of each table is its key.
-- Seed passwords are md5("123456").

-- ---- tables first used for accounts (AccountApi) ----
CREATE TABLE "MB_Member" (
  "MebID" VARCHAR(20) PRIMARY KEY, "Tel" VARCHAR(20) NOT NULL UNIQUE, "Password" VARCHAR(64) NOT NULL,
  "MebName" VARCHAR(100) DEFAULT '', "HeadImage" VARCHAR(300) DEFAULT '', "Balance" DECIMAL(12,2) DEFAULT 0,
  "Income" INT DEFAULT 0, "MemberNum" INT DEFAULT 0, "AllMemberNum" INT DEFAULT 0, "IsTeacher" INT DEFAULT 0,
  "Label" VARCHAR(100) DEFAULT '学生', "ShareUrl" VARCHAR(300) DEFAULT '', "IMToken" VARCHAR(64) DEFAULT '',
  "BankCardNumber" VARCHAR(40) DEFAULT '', "BankBranch" VARCHAR(100) DEFAULT '', "BankTel" VARCHAR(20) DEFAULT '',
  "IDCard" VARCHAR(20) DEFAULT '', "RealName" VARCHAR(50) DEFAULT '', "_CreateTime" VARCHAR(19),
  "GoodAt" VARCHAR(200) DEFAULT '', "Synopsis" VARCHAR(2000) DEFAULT '', "BodyImage" VARCHAR(300) DEFAULT '',
  "CommentPrice" DECIMAL(12,2) DEFAULT 0, "Popularity" INT DEFAULT 0, "Quantity" INT DEFAULT 0,
  "RecoveryRate" DOUBLE DEFAULT 0, "Sex" VARCHAR(4) DEFAULT '', "ParentArtCID" VARCHAR(100) DEFAULT '',
  "Profession" VARCHAR(200) DEFAULT '', "City" VARCHAR(50) DEFAULT '', "IsOnLine" INT DEFAULT 0,
  "TeachingAddress" VARCHAR(200) DEFAULT '', "TeachingPrice" DECIMAL(12,2) DEFAULT 0, "Phone" VARCHAR(20) DEFAULT '');

CREATE TABLE "SMS_Code" (
  "Tel" VARCHAR(20), "SMSType" VARCHAR(20), "Code" VARCHAR(6), "SentAt" BIGINT);

-- ---- tables first used for content (ContentApi) ----
CREATE TABLE "CO_ArtClass" (
  "ArtCID" INT PRIMARY KEY, "ArtCName" VARCHAR(50) DEFAULT '', "ArtCImage" VARCHAR(300) DEFAULT '',
  "ParentArtCID" INT DEFAULT 0, "ParentArtCName" VARCHAR(50) DEFAULT '', "ArtType" VARCHAR(10) DEFAULT 'YSFL',
  "SortCode" INT DEFAULT 0, "_CreateTime" VARCHAR(19));

CREATE TABLE "TO_Topic" (
  "TopicID" VARCHAR(20) PRIMARY KEY, "TopicType" VARCHAR(10), "ArtCID" INT, "ParentArtCID" INT, "Title" VARCHAR(200),
  "Synopsis" VARCHAR(500), "Content" VARCHAR(4000), "MebID" VARCHAR(20), "AuthorName" VARCHAR(100),
  "Status" VARCHAR(20), "MainImage" VARCHAR(300), "TopicTime" VARCHAR(19), "H5Url" VARCHAR(300), "FileType" VARCHAR(20),
  "FilePath" VARCHAR(300), "_CreateTime" VARCHAR(19));

CREATE TABLE "TO_ActiveNews" (
  "NewsID" VARCHAR(20) PRIMARY KEY, "NewsTitle" VARCHAR(200) DEFAULT '', "SubTitle" VARCHAR(300) DEFAULT '',
  "NewsContent" VARCHAR(4000) DEFAULT '', "NewsSource" VARCHAR(100) DEFAULT '', "NewsDate" VARCHAR(19),
  "HotNum" INT DEFAULT 0, "IsTop" INT DEFAULT 0, "MainImage" VARCHAR(300) DEFAULT '', "H5Url" VARCHAR(300),
  "FileType" VARCHAR(20), "FilePath" VARCHAR(300), "_CreateTime" VARCHAR(19));

CREATE TABLE "GA_Game" (
  "GameID" VARCHAR(20) PRIMARY KEY, "TopicID" VARCHAR(20), "GameName" VARCHAR(200), "GameDate" VARCHAR(19),
  "GameContent" VARCHAR(1000), "GameRule" VARCHAR(1000), "Adress" VARCHAR(200), "H5Url" VARCHAR(300),
  "MainImage" VARCHAR(300), "_CreateTime" VARCHAR(19));

CREATE TABLE "Organization" (
  "OrganizationID" VARCHAR(20) PRIMARY KEY, "OrganizationName" VARCHAR(100) DEFAULT '',
  "LogoImage" VARCHAR(300) DEFAULT '', "Synopsis" VARCHAR(2000) DEFAULT '',
  "OrganizationType" VARCHAR(10) DEFAULT 'XHZZ', "ParentArtCID" VARCHAR(20) DEFAULT '', "_CreateTime" VARCHAR(19));

CREATE TABLE "OrganizationMember" (
  "ID" VARCHAR(20) PRIMARY KEY, "OrganizationID" VARCHAR(20), "MebID" VARCHAR(20));

CREATE TABLE "To_ListenMusic" (
  "MusicID" VARCHAR(20) PRIMARY KEY, "Title" VARCHAR(200), "FileURL" VARCHAR(300), "Owner" VARCHAR(100),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "TO_Advertising" (
  "AdvID" INT PRIMARY KEY, "AdvTitle" VARCHAR(100) DEFAULT '', "Advadress" VARCHAR(50) DEFAULT '',
  "MainImage" VARCHAR(300) DEFAULT '', "H5Url" VARCHAR(300) DEFAULT '', "SortCode" INT DEFAULT 0,
  "SubTitle" VARCHAR(300), "NewsTitle" VARCHAR(100), "NewsID" VARCHAR(20), "AppUrl" VARCHAR(300));

CREATE TABLE "TO_Hudongtese" (
  "HDID" VARCHAR(20) PRIMARY KEY, "ImageUrl" VARCHAR(300), "VideoUrl" VARCHAR(300));

CREATE TABLE "CO_Groods" (
  "GoodsID" VARCHAR(20) PRIMARY KEY, "AuthorID" INT, "ParentArtCID" VARCHAR(100) DEFAULT '',
  "Title" VARCHAR(100) DEFAULT '', "Content" VARCHAR(4000) DEFAULT '', "MainImage" VARCHAR(300) DEFAULT '',
  "Price" DECIMAL(12,2) DEFAULT 0, "_CreateTime" VARCHAR(19), "AuthorName" VARCHAR(50) DEFAULT '',
  "GoodsType" VARCHAR(20) DEFAULT '', "ArtCIDs" VARCHAR(200) DEFAULT '', "ArtCID" VARCHAR(20) DEFAULT '',
  "AlbumID" VARCHAR(20) DEFAULT '', "Synopsis" VARCHAR(500) DEFAULT '', "FileType" VARCHAR(20) DEFAULT '',
  "FilePath" VARCHAR(300) DEFAULT '', "H5Url" VARCHAR(300) DEFAULT '', "HotNum" INT DEFAULT 0, "IsTop" INT DEFAULT 0);

CREATE TABLE "GiveALike" (
  "LikeID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "ObjectID" VARCHAR(20), "ObjectType" VARCHAR(10),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "MB_MyCollection" (
  "CollectionID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "ID" VARCHAR(20), "CollectionType" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

-- ---- tables first used for the personal centre (PersonalApi) ----
CREATE TABLE "TR_Detail" (
  "ID" VARCHAR(20) PRIMARY KEY, "AccID" VARCHAR(20), "SrcName" VARCHAR(200), "SrcCode" VARCHAR(40),
  "SOType" VARCHAR(20) DEFAULT '', "PayType" VARCHAR(20), "MnyGet" DECIMAL(12,2) DEFAULT 0,
  "MnyPay" DECIMAL(12,2) DEFAULT 0, "MnyHap" DECIMAL(12,2) DEFAULT 0, "Balance" DECIMAL(12,2) DEFAULT 0,
  "AccDate" VARCHAR(19), "YearAndMonth" VARCHAR(7), "CouponNo" VARCHAR(40), "_CreateUser" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "SA_Order" (
  "SOCode" VARCHAR(20) PRIMARY KEY, "SOType" VARCHAR(20), "CusID" VARCHAR(20), "VenID" VARCHAR(20),
  "MoneySum" DECIMAL(12,2) DEFAULT 0, "Title" VARCHAR(200), "_BOState" INT DEFAULT 10, "_CreateTime" VARCHAR(19),
  "SODate" VARCHAR(19), "MnyOrigSum" DECIMAL(12,2) DEFAULT 0, "MnyDisSum" DECIMAL(12,2) DEFAULT 0, "Memo" VARCHAR(200),
  "PayType" VARCHAR(20), "_BOSName" VARCHAR(20), "_BOSTime" VARCHAR(19));

CREATE TABLE "SA_Orders" (
  "ID" VARCHAR(20) PRIMARY KEY, "SOCode" VARCHAR(20), "InvID" VARCHAR(20), "Money" DECIMAL(12,2) DEFAULT 0,
  "Quantity" INT DEFAULT 1, "OrigPrice" DECIMAL(12,2) DEFAULT 0, "Price" DECIMAL(12,2) DEFAULT 0,
  "MnyDis" DECIMAL(12,2) DEFAULT 0);

CREATE TABLE "CO_Course" (
  "CourseID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "CourseName" VARCHAR(200), "Title" VARCHAR(200),
  "MainImage" VARCHAR(300), "Price" DECIMAL(12,2) DEFAULT 0, "ParentArtCID" VARCHAR(40) DEFAULT '',
  "ArtCID" VARCHAR(40) DEFAULT '', "_CreateTime" VARCHAR(19), "OrigPrice" DECIMAL(12,2) DEFAULT 0,
  "SaleNum" INT DEFAULT 0, "Plays" INT DEFAULT 0, "Synopsis" VARCHAR(2000) DEFAULT '');

CREATE TABLE "MB_DayRec" (
  "MDRID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "HapTime" VARCHAR(19), "HapTitle" VARCHAR(200),
  "HapContent" VARCHAR(4000), "MainImage" VARCHAR(300), "_CreateTime" VARCHAR(19), "GoodCount" INT DEFAULT 0);

CREATE TABLE "CO_ApplicationTeacher" (
  "ApplicationID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "ActualName" VARCHAR(50), "IDCard" VARCHAR(20),
  "PoliticalStatus" VARCHAR(10) DEFAULT 'QZ', "Phone" VARCHAR(20), "Area" VARCHAR(200), "Employer" VARCHAR(200),
  "Profession" VARCHAR(200), "ParentArtCID" VARCHAR(100), "TeachingAge" INT DEFAULT 0, "Synopsis" VARCHAR(2000),
  "PersonalAwards" VARCHAR(2000), "StudentAwards" VARCHAR(2000), "Email" VARCHAR(100), "WeChat" VARCHAR(100),
  "QQ" VARCHAR(100), "PassportPhoto" VARCHAR(300), "InitialFee" DECIMAL(12,2) DEFAULT 0, "_BOState" INT DEFAULT 10,
  "_BOSName" VARCHAR(20), "_BOSTime" VARCHAR(19), "_BOSDone" VARCHAR(20), "_CreateUser" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "SA_Recharge" (
  "RechargeID" VARCHAR(20) PRIMARY KEY, "SOCode" VARCHAR(20), "MebID" VARCHAR(20), "Money" DECIMAL(12,2) DEFAULT 0,
  "PayType" VARCHAR(20), "_BOState" INT DEFAULT 10, "_BOSName" VARCHAR(20), "_CreateTime" VARCHAR(19));

CREATE TABLE "SA_Withdrawal" (
  "ID" VARCHAR(20) PRIMARY KEY, "MemberId" VARCHAR(20), "Money" DECIMAL(12,2), "IsInvoice" INT DEFAULT 0,
  "state" INT DEFAULT 10, "_CreateTime" VARCHAR(19));

-- ---- tables first used for the home page (HomeApi) ----
CREATE TABLE "CO_Label" (
  "LabelID" VARCHAR(20) PRIMARY KEY, "Type" VARCHAR(20) DEFAULT '', "LabelName" VARCHAR(50) DEFAULT '');

CREATE TABLE "Province" (
  "ProvinceID" VARCHAR(10) PRIMARY KEY, "ProvinceName" VARCHAR(50), "SortCode" INT DEFAULT 0);

CREATE TABLE "City" (
  "CityID" INT PRIMARY KEY, "CityName" VARCHAR(50), "ProvinceID" VARCHAR(10));

CREATE TABLE "CO_Section" (
  "SectionID" INT PRIMARY KEY, "CourseID" VARCHAR(20), "CourseName" VARCHAR(100) DEFAULT '',
  "CourseType" VARCHAR(10) DEFAULT 'F', "SortCode" INT DEFAULT 0, "Title" VARCHAR(100) DEFAULT '',
  "DocType" VARCHAR(20) DEFAULT 'video', "DocURL" VARCHAR(300) DEFAULT '', "IsTry" INT DEFAULT 0,
  "MainImage" VARCHAR(300) DEFAULT '', "Plays" INT DEFAULT 0, "Content" VARCHAR(2000) DEFAULT '',
  "_CreateTime" VARCHAR(19));

CREATE TABLE "TO_GoodsAlbum" (
  "AlbumID" VARCHAR(20) PRIMARY KEY, "AlbumName" VARCHAR(100) DEFAULT '', "Title" VARCHAR(100) DEFAULT '',
  "MainImage" VARCHAR(300) DEFAULT '', "ParentArtCID" VARCHAR(20) DEFAULT '', "ArtCID" VARCHAR(20) DEFAULT '',
  "_CreateTime" VARCHAR(19));

CREATE TABLE "LV_Live" (
  "LiveID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "LiveTitle" VARCHAR(100) DEFAULT '',
  "StartingTime" VARCHAR(19), "Price" VARCHAR(20) DEFAULT '0', "ParentArtCID" VARCHAR(20) DEFAULT '',
  "ArtCID" VARCHAR(20) DEFAULT '', "_BOState" INT DEFAULT 10, "_CreateTime" VARCHAR(19), "EndTime" VARCHAR(19),
  "Synopsis" VARCHAR(2000) DEFAULT '', "IsNeedRecord" INT DEFAULT 0, "PushUrl" VARCHAR(300) DEFAULT '',
  "rtmpPullUrl" VARCHAR(300) DEFAULT '', "HttpPullUrl" VARCHAR(300) DEFAULT '', "HlsPullUrl" VARCHAR(300) DEFAULT '',
  "Cid" VARCHAR(40) DEFAULT '', "ChatRoomid" VARCHAR(40) DEFAULT '', "RecordUrl" VARCHAR(300) DEFAULT '');

CREATE TABLE "SA_PrivateCustom" (
  "ID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "Buyer" VARCHAR(20), "GoodsID" VARCHAR(20),
  "Content" VARCHAR(2000), "Price" DECIMAL(12,2) DEFAULT 0, "_CreateTime" VARCHAR(19));

-- ---- tables first used for courses (CourseApi) ----
CREATE TABLE "MB_MyCourse" (
  "MCID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "CourseID" VARCHAR(20), "SOCode" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "CO_Comments" (
  "CommID" VARCHAR(20) PRIMARY KEY, "SPsnID" VARCHAR(20), "TPsnID" VARCHAR(20), "Problem" VARCHAR(2000) DEFAULT '',
  "SFileType" VARCHAR(20) DEFAULT '', "SFileUrl" VARCHAR(300) DEFAULT '', "Answer" VARCHAR(2000) DEFAULT '',
  "TFileType" VARCHAR(20) DEFAULT '', "TFileUrl" VARCHAR(300) DEFAULT '', "Money" DECIMAL(12,2) DEFAULT 0,
  "Evaluation" INT DEFAULT 0, "ExpiredTime" VARCHAR(19), "ArtCID" VARCHAR(20) DEFAULT '',
  "ParentArtCID" VARCHAR(20) DEFAULT '', "SOCode" VARCHAR(20), "_BOState" INT DEFAULT 0, "_BOSName" VARCHAR(20),
  "_BOSTime" VARCHAR(19), "_CreateTime" VARCHAR(19));

CREATE TABLE "CO_CommentsDetail" (
  "ComDID" VARCHAR(20) PRIMARY KEY, "CommID" VARCHAR(20), "Content" VARCHAR(2000) DEFAULT '',
  "DocType" VARCHAR(20) DEFAULT 'Text', "FileURL" VARCHAR(300) DEFAULT '', "MebID" VARCHAR(20),
  "PersonType" VARCHAR(20) DEFAULT '', "_CreateUser" VARCHAR(20), "_CreateTime" VARCHAR(19));

CREATE TABLE "MB_MyLive" (
  "ID" VARCHAR(20) PRIMARY KEY, "LiveID" VARCHAR(20), "MebID" VARCHAR(20), "SOCode" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "AloneSparring" (
  "ID" INT PRIMARY KEY, "MebID" VARCHAR(20), "StartTime" INT DEFAULT 0, "EndTime" INT DEFAULT 0,
  "Price" DECIMAL(12,2) DEFAULT 0, "ArtCID" VARCHAR(20) DEFAULT '', "ParentArtCID" VARCHAR(20) DEFAULT '',
  "_BOState" INT DEFAULT 10, "_CreateTime" VARCHAR(19));

CREATE TABLE "MySparring" (
  "ID" INT PRIMARY KEY, "StudentMebID" VARCHAR(20), "TeacherMebID" VARCHAR(20), "Price" DECIMAL(12,2) DEFAULT 0,
  "PayType" VARCHAR(20), "SparringTime" VARCHAR(19), "SRemark" VARCHAR(500) DEFAULT '',
  "TRemark" VARCHAR(500) DEFAULT '', "SOCode" VARCHAR(20), "_BOState" INT DEFAULT 10, "_BOSName" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

CREATE TABLE "SA_OfflineTeaching" (
  "OTID" VARCHAR(20) PRIMARY KEY, "MebID" VARCHAR(20), "TeacherID" VARCHAR(20), "Price" DECIMAL(12,2) DEFAULT 0,
  "TeachingPrice" DECIMAL(12,2) DEFAULT 0, "TeachingAddress" VARCHAR(200) DEFAULT '', "Phone" VARCHAR(20) DEFAULT '',
  "Introduction" VARCHAR(2000) DEFAULT '', "_BOState" INT DEFAULT 10, "_BOSName" VARCHAR(20),
  "_CreateTime" VARCHAR(19));

-- ---- accounts (AccountApi): a student and a teacher ----
INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "Balance", "IsTeacher", "Label", "IMToken", "ShareUrl", "_CreateTime") VALUES
  ('10001', '13800000001', 'e10adc3949ba59abbe56e057f20f883e', '李同学', 500.00, 0, '学生', 'tok10001', 'http://127.0.0.1:18080/share?userid=10001', '2026-01-05 10:00:00'),
  ('10002', '13800000002', 'e10adc3949ba59abbe56e057f20f883e', '王老师', 1200.00, 1, '钢琴', 'tok10002', 'http://127.0.0.1:18080/share?userid=10002', '2026-01-06 10:00:00');
