-- Stub server seed (not the app's real data): the personal centre's own works - teacher 10002's tutorial
-- course and chapter. Tables shared with other seeds are created only when missing and get the columns used
-- here added. Ids 56000-57999.

CREATE TABLE IF NOT EXISTS "CO_Course" ("CourseID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "MebID" VARCHAR(20);
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "ParentArtCID" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "ArtCID" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "CourseName" VARCHAR(100) DEFAULT '';
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "Title" VARCHAR(100) DEFAULT '';
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "MainImage" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "Price" DECIMAL(12,2) DEFAULT 0;
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "OrigPrice" DECIMAL(12,2) DEFAULT 0;
ALTER TABLE "CO_Course" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

CREATE TABLE IF NOT EXISTS "CO_Section" ("SectionID" INT PRIMARY KEY);
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "CourseID" VARCHAR(20);
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "CourseName" VARCHAR(100) DEFAULT '';
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "CourseType" VARCHAR(10) DEFAULT 'F';
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "SortCode" INT DEFAULT 0;
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "Title" VARCHAR(100) DEFAULT '';
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "DocType" VARCHAR(20) DEFAULT 'video';
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "DocURL" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "IsTry" INT DEFAULT 0;
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "MainImage" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Section" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

INSERT INTO "CO_Course" ("CourseID", "MebID", "ParentArtCID", "ArtCID", "CourseName", "Title", "MainImage", "Price", "OrigPrice", "_CreateTime") VALUES
  ('56001', '10002', '1', '11', '钢琴指法精讲', '王老师', 'http://127.0.0.1:18080/files/seed/course.png', 60.00, 60.00, '2026-02-01 09:00:00'),
  ('56002', '10002', '1', '11', '钢琴踏板用法', '王老师', 'http://127.0.0.1:18080/files/seed/course.png', 30.00, 30.00, '2026-02-02 09:00:00');

INSERT INTO "CO_Section" ("SectionID", "CourseID", "CourseName", "CourseType", "SortCode", "Title", "DocType", "DocURL", "IsTry", "MainImage", "_CreateTime") VALUES
  (56001, '56001', '钢琴指法精讲', 'F', 1, '第一课 手型', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', '2026-02-01 09:10:00');

CREATE TABLE IF NOT EXISTS "CO_Groods" ("GoodsID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "AuthorID" INT;
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "AuthorName" VARCHAR(50) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "GoodsType" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "ParentArtCID" VARCHAR(100) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "ArtCIDs" VARCHAR(200) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "Title" VARCHAR(100) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "Synopsis" VARCHAR(500) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "Content" VARCHAR(4000) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "FileType" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "FilePath" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "MainImage" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "Price" DECIMAL(12,2) DEFAULT 0;
ALTER TABLE "CO_Groods" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

INSERT INTO "CO_Groods" ("GoodsID", "AuthorID", "AuthorName", "GoodsType", "ParentArtCID", "ArtCIDs", "Title", "Synopsis", "Content", "FileType", "FilePath", "MainImage", "Price", "_CreateTime") VALUES
  ('56001', 10001, '李新', '学生作品', '4', '41', '静物素描', '第一幅静物', '第一幅静物', 'h5', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/files/seed/goods.png', 0, '2026-02-03 09:00:00');

CREATE TABLE IF NOT EXISTS "MB_DayRec" ("MDRID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "MebID" VARCHAR(20);
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "HapTime" VARCHAR(19);
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "HapTitle" VARCHAR(200);
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "HapContent" VARCHAR(4000);
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "GoodCount" INT DEFAULT 0;
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "MainImage" VARCHAR(300);
ALTER TABLE "MB_DayRec" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

INSERT INTO "MB_DayRec" ("MDRID", "MebID", "HapTime", "HapTitle", "HapContent", "GoodCount", "MainImage", "_CreateTime") VALUES
  ('56001', '10002', '2026-02-04 10:00:00', '琴房一角', '学生们在练习音阶', 2, 'http://127.0.0.1:18080/files/seed/body.png', '2026-02-04 10:00:00');

CREATE TABLE IF NOT EXISTS "CO_Comments" ("CommID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "SPsnID" VARCHAR(20);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "TPsnID" VARCHAR(20);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "Problem" VARCHAR(2000) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "SFileType" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "SFileUrl" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "Answer" VARCHAR(2000) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "TFileType" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "TFileUrl" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "Money" DECIMAL(12,2) DEFAULT 0;
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "Evaluation" INT DEFAULT 0;
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "ExpiredTime" VARCHAR(19);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "ArtCID" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "ParentArtCID" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "SOCode" VARCHAR(20);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "_BOState" INT DEFAULT 0;
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "_BOSName" VARCHAR(20);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "_BOSTime" VARCHAR(19);
ALTER TABLE "CO_Comments" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

CREATE TABLE IF NOT EXISTS "CO_CommentsDetail" ("ComDID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "CommID" VARCHAR(20);
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "Content" VARCHAR(2000) DEFAULT '';
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "DocType" VARCHAR(20) DEFAULT 'Text';
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "FileURL" VARCHAR(300) DEFAULT '';
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "MebID" VARCHAR(20);
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "PersonType" VARCHAR(20) DEFAULT '';
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "_CreateUser" VARCHAR(20);
ALTER TABLE "CO_CommentsDetail" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

-- Student 10001's questions to teacher 10002: answered (not yet rated), waiting (paid, refundable), refunded.
INSERT INTO "CO_Comments" ("CommID", "SPsnID", "TPsnID", "Problem", "SFileType", "SFileUrl", "Answer", "TFileType", "TFileUrl", "Money", "Evaluation",
    "ExpiredTime", "ArtCID", "ParentArtCID", "_BOState", "_BOSName", "_BOSTime", "_CreateTime") VALUES
  ('56001', '10001', '10002', '哈农第一条怎么练才均匀？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '先用节拍器慢练。', 'Text', '', 30.00, 0,
    '2026-02-07 10:00:00', '11', '1', 20, '已点评', '2026-02-05 20:00:00', '2026-02-05 10:00:00'),
  ('56002', '10001', '10002', '这段琶音的指法对吗？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '', '', '', 30.00, 0,
    '2099-12-31 10:00:00', '11', '1', 10, '待点评', '2026-02-06 10:00:00', '2026-02-06 10:00:00'),
  ('56003', '10001', '10002', '踏板什么时候换？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '', '', '', 30.00, 0,
    '2026-02-03 10:00:00', '11', '1', 30, '已退款', '2026-02-03 12:00:00', '2026-02-01 10:00:00');
INSERT INTO "CO_CommentsDetail" ("ComDID", "CommID", "Content", "DocType", "FileURL", "MebID", "PersonType", "_CreateUser", "_CreateTime") VALUES
  ('56001', '56001', '哈农第一条怎么练才均匀？', 'Text', '', '10001', 'Student', '10001', '2026-02-05 10:00:00'),
  ('56002', '56001', '先用节拍器慢练。', 'Text', '', '10002', 'Teacher', '10002', '2026-02-05 20:00:00'),
  ('56003', '56002', '这段琶音的指法对吗？', 'Text', '', '10001', 'Student', '10001', '2026-02-06 10:00:00');

CREATE TABLE IF NOT EXISTS "MB_MyCourse" ("MCID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "MB_MyCourse" ADD COLUMN IF NOT EXISTS "MebID" VARCHAR(20);
ALTER TABLE "MB_MyCourse" ADD COLUMN IF NOT EXISTS "CourseID" VARCHAR(20);
ALTER TABLE "MB_MyCourse" ADD COLUMN IF NOT EXISTS "SOCode" VARCHAR(20);
ALTER TABLE "MB_MyCourse" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

-- Student 10001 bought both of teacher 10002's tutorials.
INSERT INTO "MB_MyCourse" ("MCID", "MebID", "CourseID", "SOCode", "_CreateTime") VALUES
  ('56001', '10001', '56001', '', '2026-02-08 10:00:00'),
  ('56002', '10001', '56002', '', '2026-02-09 10:00:00');
