-- Stub server seed (not the app's real data): the personal centre's own works - teacher 10002's tutorial
-- courses and chapter, a student work, a style post, a student's questions and bought tutorials: rows only,
-- the tables are stub-seed.sql's. Ids 56000-57999.

INSERT INTO "CO_Course" ("CourseID", "MebID", "ParentArtCID", "ArtCID", "CourseName", "Title", "MainImage", "Price", "OrigPrice", "_CreateTime") VALUES
  ('56001', '10002', '1', '11', '钢琴指法精讲', '王老师', 'http://127.0.0.1:18080/files/seed/course.png', 60.00, 60.00, '2026-02-01 09:00:00'),
  ('56002', '10002', '1', '11', '钢琴踏板用法', '王老师', 'http://127.0.0.1:18080/files/seed/course.png', 30.00, 30.00, '2026-02-02 09:00:00');

INSERT INTO "CO_Section" ("SectionID", "CourseID", "CourseName", "CourseType", "SortCode", "Title", "DocType", "DocURL", "IsTry", "MainImage", "_CreateTime") VALUES
  (56001, '56001', '钢琴指法精讲', 'F', 1, '第一课 手型', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', '2026-02-01 09:10:00');

INSERT INTO "CO_Groods" ("GoodsID", "AuthorID", "AuthorName", "GoodsType", "ParentArtCID", "ArtCIDs", "Title", "Synopsis", "Content", "FileType", "FilePath", "MainImage", "Price", "_CreateTime") VALUES
  ('56001', 10001, '李新', '学生作品', '4', '41', '静物素描', '第一幅静物', '第一幅静物', 'h5', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/files/seed/goods.png', 0, '2026-02-03 09:00:00');

INSERT INTO "MB_DayRec" ("MDRID", "MebID", "HapTime", "HapTitle", "HapContent", "GoodCount", "MainImage", "_CreateTime") VALUES
  ('56001', '10002', '2026-02-04 10:00:00', '琴房一角', '学生们在练习音阶', 2, 'http://127.0.0.1:18080/files/seed/body.png', '2026-02-04 10:00:00');

-- Student 10001's questions to teacher 10002: answered (not yet rated), waiting (paid, refundable), two refunded.
INSERT INTO "CO_Comments" ("CommID", "SPsnID", "TPsnID", "Problem", "SFileType", "SFileUrl", "Answer", "TFileType", "TFileUrl", "Money", "Evaluation",
    "ExpiredTime", "ArtCID", "ParentArtCID", "_BOState", "_BOSName", "_BOSTime", "_CreateTime") VALUES
  ('56001', '10001', '10002', '哈农第一条怎么练才均匀？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '先用节拍器慢练。', 'Text', '', 30.00, 0,
    '2026-02-07 10:00:00', '11', '1', 20, '已点评', '2026-02-05 20:00:00', '2026-02-05 10:00:00'),
  ('56002', '10001', '10002', '这段琶音的指法对吗？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '', '', '', 30.00, 0,
    '2099-12-31 10:00:00', '11', '1', 10, '待点评', '2026-02-06 10:00:00', '2026-02-06 10:00:00'),
  ('56003', '10001', '10002', '踏板什么时候换？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '', '', '', 30.00, 0,
    '2026-02-03 10:00:00', '11', '1', 30, '已退款', '2026-02-03 12:00:00', '2026-02-01 10:00:00'),
  ('56004', '10001', '10002', '音阶要练多快？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png', '', '', '', 30.00, 0,
    '2026-02-02 10:00:00', '11', '1', 30, '已退款', '2026-02-02 12:00:00', '2026-01-31 10:00:00');
INSERT INTO "CO_CommentsDetail" ("ComDID", "CommID", "Content", "DocType", "FileURL", "MebID", "PersonType", "_CreateUser", "_CreateTime") VALUES
  ('56001', '56001', '哈农第一条怎么练才均匀？', 'Text', '', '10001', 'Student', '10001', '2026-02-05 10:00:00'),
  ('56002', '56001', '先用节拍器慢练。', 'Text', '', '10002', 'Teacher', '10002', '2026-02-05 20:00:00'),
  ('56003', '56002', '这段琶音的指法对吗？', 'Text', '', '10001', 'Student', '10001', '2026-02-06 10:00:00');

-- Student 10001 bought both of teacher 10002's tutorials.
INSERT INTO "MB_MyCourse" ("MCID", "MebID", "CourseID", "SOCode", "_CreateTime") VALUES
  ('56001', '10001', '56001', '', '2026-02-08 10:00:00'),
  ('56002', '10001', '56002', '', '2026-02-09 10:00:00');
