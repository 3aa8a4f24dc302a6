-- Stub server seed (not the app's real data): courses, teachers and buying (CourseApi): rows only, the tables
-- are stub-seed.sql's. Row ids 40000-49999. Art classes are the home seed's top classes (1 乐器, 2 声乐,
-- 3 书法, 4 美术). Pictures are the stub server's /files/seed/ ones;
-- the sections' videos are addresses under its /files/course/ that ship no file (the player stand-in does not fetch).
-- States: orders 10 unpaid / 20 paid; comments 0 awaiting payment / 10 awaiting answer / 20 answered /
-- 30 refunded; lives 10 upcoming / 20 live / 30 ended; sparring offers 10 open / 0 closed; sparring
-- requests 10 unpaid / 20 paid (待接受); offline-lesson applications 10 fee unpaid / 0 fee paid.

-- ---- teachers and students (password 123456) ----
INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "HeadImage", "BodyImage", "Balance", "IsTeacher", "Label", "GoodAt", "Synopsis",
    "CommentPrice", "Popularity", "ParentArtCID", "Profession", "TeachingAddress", "TeachingPrice", "Phone", "IMToken", "ShareUrl", "_CreateTime") VALUES
  ('40001', '13800040001', 'e10adc3949ba59abbe56e057f20f883e', '张雅琴', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    300.00, 1, '高级教师', '吉他弹唱与声乐伴奏', '<p>吉他教学十五年，擅长弹唱与声乐伴奏。</p>',
    50.00, 60, '1,2', '14,21', '北京市海淀区艺术路8号', 200.00, '13800040001', 'tok40001', 'http://127.0.0.1:18080/share?userid=40001', '2026-01-12 10:00:00'),
  ('40002', '13800040002', 'e10adc3949ba59abbe56e057f20f883e', '林墨白', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    80.00, 1, '一级教师', '素描与行书', '<p>书画双修，课程以临摹入手。</p>',
    0.00, 40, '4', '41', '', 0.00, '', 'tok40002', 'http://127.0.0.1:18080/share?userid=40002', '2026-01-12 10:05:00'),
  ('40003', '13800040003', 'e10adc3949ba59abbe56e057f20f883e', '周小雨', '', '',
    5.00, 0, '学生', '', '', NULL, 0, '', '', '', 0.00, '', 'tok40003', 'http://127.0.0.1:18080/share?userid=40003', '2026-01-13 10:00:00');

-- ---- courses and sections ----
INSERT INTO "CO_Course" ("CourseID", "MebID", "ParentArtCID", "ArtCID", "CourseName", "Title", "MainImage", "Price", "OrigPrice", "SaleNum", "Plays", "Synopsis", "_CreateTime") VALUES
  ('40101', '40001', '1', '14', '吉他基础二十课', '张雅琴', 'http://127.0.0.1:18080/files/seed/course.png', 99.00, 99.00, 30, 200, '<p>从识谱到弹唱，零基础入门。</p>', '2026-12-01 09:00:00'),
  ('40102', '40002', '3', '32', '行书公开课', '林墨白', 'http://127.0.0.1:18080/files/seed/course.png', 0.00, 0.00, 12, 60, '<p>免费的行书入门课。</p>', '2026-12-02 09:00:00'),
  ('40103', '40002', '4', '41', '素描试听课', '林墨白', 'http://127.0.0.1:18080/files/seed/course.png', 49.00, 49.00, 8, 20, '<p>全部章节可试看。</p>', '2026-12-03 09:00:00'),
  ('40104', '40001', '2', '21', '声乐发声基础', '张雅琴', 'http://127.0.0.1:18080/files/seed/course.png', 128.00, 128.00, 25, 50, '<p>呼吸、共鸣与咬字。</p>', '2026-12-04 09:00:00');

INSERT INTO "CO_Section" ("SectionID", "CourseID", "CourseName", "CourseType", "SortCode", "Title", "DocType", "DocURL", "IsTry", "MainImage", "Plays", "Content", "_CreateTime") VALUES
  (40201, '40101', '吉他基础二十课', 'F', 1, '第一课 认识指板', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 60, '品格与音名', '2026-01-21 09:10:00'),
  (40202, '40101', '吉他基础二十课', 'F', 2, '第二课 识读六线谱', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 50, '六线谱与和弦图', '2026-01-21 09:20:00'),
  (40203, '40101', '吉他基础二十课', 'F', 3, '第三课 扫弦弹唱', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 10, '左右手配合', '2026-01-21 09:30:00'),
  (40204, '40102', '行书公开课', 'F', 1, '第一课 行书笔法', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 30, '露锋与连带', '2026-01-22 09:10:00'),
  (40205, '40102', '行书公开课', 'F', 2, '第二课 兰亭选字', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 10, '选字临摹', '2026-01-22 09:20:00'),
  (40206, '40103', '素描试听课', 'F', 1, '第一课 几何体', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 20, '立方体与球体', '2026-01-23 09:10:00'),
  (40207, '40104', '声乐发声基础', 'F', 1, '第一课 呼吸', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 40, '胸腹式联合呼吸', '2026-01-24 09:10:00'),
  (40208, '40104', '声乐发声基础', 'F', 2, '第二课 共鸣', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 10, '头腔与胸腔共鸣', '2026-01-24 09:20:00');

-- ---- orders and their lines; what they bought ----
-- The student 40003 bought 声乐发声基础 before.
INSERT INTO "SA_Order" ("SOCode", "SOType", "SODate", "CusID", "VenID", "MoneySum", "PayType", "Title", "_BOState", "_BOSName", "_BOSTime", "_CreateTime") VALUES
  ('40401', '课程', '2026-11-20 10:00:00', '40003', '40001', 128.00, '余额', '声乐发声基础', 20, '已支付', '2026-11-20 10:01:00', '2026-11-20 10:00:00');
INSERT INTO "SA_Orders" ("ID", "SOCode", "InvID", "Quantity", "Price", "Money") VALUES
  ('40401', '40401', '40104', 1, 128.00, 128.00);
INSERT INTO "MB_MyCourse" ("MCID", "MebID", "CourseID", "SOCode", "_CreateTime") VALUES
  ('40401', '40003', '40104', '40401', '2026-11-20 10:01:00');

-- ---- a teacher's style posts (风采) ----
INSERT INTO "MB_DayRec" ("MDRID", "MebID", "HapTime", "HapTitle", "HapContent", "GoodCount", "MainImage", "_CreateTime") VALUES
  ('40601', '40001', '2026-12-01 18:00:00', '学生音乐会圆满结束', '<p>十二位同学登台演奏，感谢家长们的支持。</p>', 12, 'http://127.0.0.1:18080/files/seed/topic.png', '2026-12-01 18:00:00'),
  ('40602', '40001', '2026-12-08 20:00:00', '练琴的三个小习惯', '<p>慢练、节拍器、每天录音回听。</p>', 8, '', '2026-12-08 20:00:00');

-- ---- review requests (在线点评) and their threads ----
INSERT INTO "CO_Comments" ("CommID", "SPsnID", "TPsnID", "Problem", "SFileType", "SFileUrl", "Answer", "TFileType", "TFileUrl", "Money", "Evaluation",
    "ExpiredTime", "ArtCID", "ParentArtCID", "_BOState", "_BOSName", "_BOSTime", "_CreateTime") VALUES
  ('40501', '40003', '40001', '《爱的罗曼史》前奏总是弹不稳，请老师看看手型。', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png',
    '右手放松，先慢练分解和弦。', '', '', 50.00, 5, '2026-12-04 10:00:00', '14', '1', 20, '已点评', '2026-12-02 21:00:00', '2026-12-02 10:00:00'),
  ('40502', '40003', '40001', '这一版的扫弦节奏对吗？', 'h5', 'http://127.0.0.1:18080/files/seed/comment.png',
    '', '', '', 50.00, 0, '2026-12-03 10:00:00', '14', '1', 0, '待支付', NULL, '2026-12-01 10:00:00');
INSERT INTO "CO_CommentsDetail" ("ComDID", "CommID", "Content", "DocType", "FileURL", "MebID", "PersonType", "_CreateUser", "_CreateTime") VALUES
  ('40511', '40501', '《爱的罗曼史》前奏总是弹不稳，请老师看看手型。', 'Text', '', '40003', 'Student', '40003', '2026-12-02 10:00:00'),
  ('40512', '40501', '右手放松，先慢练分解和弦。', 'Text', '', '40001', 'Teacher', '40001', '2026-12-02 21:00:00');

-- ---- lives and who bought them ----
INSERT INTO "LV_Live" ("LiveID", "MebID", "LiveTitle", "StartingTime", "EndTime", "Price", "Synopsis", "IsNeedRecord", "ParentArtCID", "ArtCID",
    "PushUrl", "rtmpPullUrl", "HttpPullUrl", "HlsPullUrl", "Cid", "ChatRoomid", "RecordUrl", "_BOState", "_CreateTime") VALUES
  ('40301', '40001', '吉他弹唱直播课', '2027-01-10 19:30:00', NULL, '30', '弹唱曲目逐段讲解。', 1, '1', '14',
    '', '', '', '', '', '', '', 10, '2026-12-10 09:00:00'),
  ('40302', '40001', '声乐伴奏现场课', '2026-12-15 19:00:00', NULL, '20', '正在直播：伴奏与演唱的配合。', 0, '2', '21',
    'rtmp://127.0.0.1/live/40302', 'rtmp://127.0.0.1/live/40302', 'http://127.0.0.1:18080/live/40302.flv', 'http://127.0.0.1:18080/live/40302.m3u8', '40302', '40302', '', 20, '2026-12-05 09:00:00'),
  ('40303', '40001', '吉他入门直播回顾', '2026-11-20 19:00:00', '2026-11-20 20:30:00', '10', '已结束。', 1, '1', '14',
    'rtmp://127.0.0.1/live/40303', 'rtmp://127.0.0.1/live/40303', 'http://127.0.0.1:18080/live/40303.flv', 'http://127.0.0.1:18080/live/40303.m3u8', '40303', '40303',
    'http://127.0.0.1:18080/live/40303.m3u8', 30, '2026-11-10 09:00:00');

-- ---- 1V1 sparring: the teachers' offers and the students' requests ----
INSERT INTO "AloneSparring" ("ID", "MebID", "StartTime", "EndTime", "Price", "ArtCID", "ParentArtCID", "_BOState", "_CreateTime") VALUES
  (40701, '40001', 0, 24, 80.00, '14', '1', 10, '2026-12-01 09:00:00');

-- ---- banners of the course page and the interaction pages ----
INSERT INTO "TO_Advertising" ("AdvID", "AdvTitle", "NewsTitle", "Advadress", "MainImage", "H5Url", "SortCode") VALUES
  (40801, '吉他基础二十课', '吉他基础二十课', '课程首页', 'http://127.0.0.1:18080/files/seed/adv.png', '', 1),
  (40802, '声乐发声基础', '声乐发声基础', '课程首页', 'http://127.0.0.1:18080/files/seed/adv.png', '', 2),
  (40811, '名师在线点评', '名师在线点评', '互动首页', 'http://127.0.0.1:18080/files/seed/adv.png', '', 1),
  (40821, '直播公开课', '直播公开课', '直播首页', 'http://127.0.0.1:18080/files/seed/adv.png', '', 1),
  (40831, '一对一陪练', '一对一陪练', '陪练首页', 'http://127.0.0.1:18080/files/seed/adv.png', '', 1);
