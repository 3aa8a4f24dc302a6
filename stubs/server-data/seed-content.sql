-- Stub server seed (not the app's real data): rows for ContentApi - the theory-knowledge classes
-- (ArtType LLZS), topics, hot news, competitions, associations and institutions with their teachers,
-- music, the interactive video and the banners of the theory and exam pages - and the two views of
-- collected news and works. The tables are stub-seed.sql's. Ids 35000-39999; the YSFL classes, works and
-- the home page's news and organisations are seed-home.sql's. Media URLs point at the stub server's
-- /files/ path; topic and news pages at its /h5/ pages.

-- Theory-knowledge classes (GetArtClass("LLZS")): the four top classes and their children.
INSERT INTO "CO_ArtClass" ("ArtCID", "ArtCName", "ArtCImage", "ParentArtCID", "ParentArtCName", "ArtType", "SortCode", "_CreateTime") VALUES
  (35801, '乐器', 'http://127.0.0.1:18080/files/seed/llzs.png', 0, '', 'LLZS', 1, '2026-01-01 09:00:00'),
  (35802, '声乐', 'http://127.0.0.1:18080/files/seed/llzs.png', 0, '', 'LLZS', 2, '2026-01-01 09:00:00'),
  (35803, '书法', 'http://127.0.0.1:18080/files/seed/llzs.png', 0, '', 'LLZS', 3, '2026-01-01 09:00:00'),
  (35804, '美术', 'http://127.0.0.1:18080/files/seed/llzs.png', 0, '', 'LLZS', 4, '2026-01-01 09:00:00'),
  (35811, '乐理基础', 'http://127.0.0.1:18080/files/seed/llzs.png', 35801, '乐器', 'LLZS', 1, '2026-01-01 09:00:00'),
  (35812, '乐器常识', 'http://127.0.0.1:18080/files/seed/llzs.png', 35801, '乐器', 'LLZS', 2, '2026-01-01 09:00:00'),
  (35821, '发声原理', 'http://127.0.0.1:18080/files/seed/llzs.png', 35802, '声乐', 'LLZS', 1, '2026-01-01 09:00:00'),
  (35822, '视唱练耳', 'http://127.0.0.1:18080/files/seed/llzs.png', 35802, '声乐', 'LLZS', 2, '2026-01-01 09:00:00'),
  (35831, '书法史', 'http://127.0.0.1:18080/files/seed/llzs.png', 35803, '书法', 'LLZS', 1, '2026-01-01 09:00:00'),
  (35832, '碑帖知识', 'http://127.0.0.1:18080/files/seed/llzs.png', 35803, '书法', 'LLZS', 2, '2026-01-01 09:00:00'),
  (35841, '美术史', 'http://127.0.0.1:18080/files/seed/llzs.png', 35804, '美术', 'LLZS', 1, '2026-01-01 09:00:00'),
  (35842, '色彩原理', 'http://127.0.0.1:18080/files/seed/llzs.png', 35804, '美术', 'LLZS', 2, '2026-01-01 09:00:00');

-- Two more teachers: topic authors and organisation members (password 123456).
INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "HeadImage", "IsTeacher", "Label", "GoodAt", "IMToken", "ShareUrl", "_CreateTime") VALUES
  ('35001', '13900035001', 'e10adc3949ba59abbe56e057f20f883e', '欧阳教授', 'http://127.0.0.1:18080/files/seed/head.png', 1, '教授', '书法理论', 'tok35001', 'http://127.0.0.1:18080/share?userid=35001', '2026-01-07 10:00:00'),
  ('35002', '13900035002', 'e10adc3949ba59abbe56e057f20f883e', '司马教授', 'http://127.0.0.1:18080/files/seed/head.png', 1, '教授', '声乐教学', 'tok35002', 'http://127.0.0.1:18080/share?userid=35002', '2026-01-08 10:00:00');

-- Topics: LLZS 理论知识 (by LLZS sub-class ArtCID; 35812 乐器常识 has none), KJPX 考级培训 and MJJT 名家讲坛 (by top-level
-- ParentArtCID), BSHD 比赛活动 (the detail page of each GA_Game row).
INSERT INTO "TO_Topic" ("TopicID", "TopicType", "ArtCID", "ParentArtCID", "Title", "Synopsis", "Content", "MebID", "Status", "MainImage", "TopicTime", "FileType", "FilePath", "_CreateTime") VALUES
  ('35101', 'LLZS', 35811, 35801, '乐理入门：音程与和弦', '认识音程的度数与三和弦', '<p>音程是两个音之间的距离，三和弦由三个按三度叠置的音构成。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-01 09:00:00', '图文', '', '2026-02-01 09:00:00'),
  ('35102', 'LLZS', 35811, 35801, '五线谱的节奏与拍号', '拍号、小节与时值', '<p>拍号写在谱首，上方数字表示每小节的拍数。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-02 09:00:00', '图文', '', '2026-02-02 09:00:00'),
  ('35103', 'LLZS', 35821, 35802, '科学发声的呼吸方法', '胸腹式联合呼吸', '<p>歌唱时用胸腹式联合呼吸，保持气息平稳。</p>', '35002', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-03 09:00:00', '视频', 'http://127.0.0.1:18080/files/seed/video.mp4', '2026-02-03 09:00:00'),
  ('35104', 'LLZS', 35831, 35803, '楷书的源流', '从汉隶到唐楷', '<p>楷书由隶书演变而来，至唐代法度完备。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-04 09:00:00', '图文', '', '2026-02-04 09:00:00'),
  ('35111', 'KJPX', NULL, 1, '钢琴考级三级曲目讲解', '三级练习曲与乐曲要点', '<p>逐首讲解三级考级曲目的指法与节奏。</p>', '10002', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-05 09:00:00', '视频', 'http://127.0.0.1:18080/files/seed/video.mp4', '2026-02-05 09:00:00'),
  ('35112', 'KJPX', NULL, 1, '钢琴考级视奏训练', '视奏的准备与练习方法', '<p>视奏前先看调号、拍号和力度记号。</p>', '10002', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-06 09:00:00', '图文', '', '2026-02-06 09:00:00'),
  ('35113', 'KJPX', NULL, 3, '书法考级五级要求', '临摹与创作的评分标准', '<p>五级要求临写楷书作品，结构端正、笔画到位。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-07 09:00:00', '图文', '', '2026-02-07 09:00:00'),
  ('35121', 'MJJT', NULL, 1, '名家谈钢琴演奏的触键', '触键与音色的关系', '<p>演奏家分享触键的控制与音色的变化。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-08 09:00:00', '视频', 'http://127.0.0.1:18080/files/seed/video.mp4', '2026-02-08 09:00:00'),
  ('35122', 'MJJT', NULL, 1, '名家谈器乐合奏', '合奏中的聆听与配合', '<p>合奏的关键在于聆听彼此。</p>', '35002', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-09 09:00:00', '图片', '', '2026-02-09 09:00:00'),
  ('35123', 'MJJT', NULL, 3, '名家讲坛：行书的章法', '字距、行距与留白', '<p>行书章法讲究行气贯通。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/topic.png', '2026-02-10 09:00:00', '图片', '', '2026-02-10 09:00:00'),
  ('35131', 'BSHD', NULL, 1, '青少年钢琴大赛', '全市青少年钢琴比赛', '<p>比赛分少儿组和青年组，初赛采用视频评审。</p>', '10002', '10', 'http://127.0.0.1:18080/files/seed/game.png', '2026-02-11 09:00:00', '图文', '', '2026-02-11 09:00:00'),
  ('35132', 'BSHD', NULL, 3, '迎春书法作品展评', '书法作品征集与展评', '<p>征集楷书、行书作品，优秀作品参加迎春展览。</p>', '35001', '10', 'http://127.0.0.1:18080/files/seed/game.png', '2026-02-12 09:00:00', '图文', '', '2026-02-12 09:00:00');

-- Hot news; IsTop 1 rows are the hot-news carousel. 35204 has no page of its own (NewsContent only).
INSERT INTO "TO_ActiveNews" ("NewsID", "NewsTitle", "SubTitle", "NewsContent", "NewsSource", "NewsDate", "HotNum", "IsTop", "MainImage", "H5Url", "FileType", "FilePath", "_CreateTime") VALUES
  ('35201', '全国艺术考级报名开始', '<b>报名截止到3月底</b>', '<p>今年的艺术考级报名已经开始，考生可在线报名。</p>', '开艺资讯', '2026-03-01 08:00:00', 120, 1, 'http://127.0.0.1:18080/files/seed/news.png', 'http://127.0.0.1:18080/h5/news/35201', '图文', '', '2026-03-01 08:00:00'),
  ('35202', '少儿钢琴公开课回放', '名师示范课', '<p>公开课视频回放已上线。</p>', '开艺资讯', '2026-03-02 08:00:00', 86, 1, 'http://127.0.0.1:18080/files/seed/news.png', 'http://127.0.0.1:18080/h5/news/35202', '视频', 'http://127.0.0.1:18080/files/seed/video.mp4', '2026-03-02 08:00:00'),
  ('35203', '春季书法作品展开幕', '百余件作品参展', '<p>春季书法作品展在市文化馆开幕。</p>', '文化周刊', '2026-03-03 08:00:00', 45, 0, 'http://127.0.0.1:18080/files/seed/news.png', 'http://127.0.0.1:18080/h5/news/35203', '图文', '', '2026-03-03 08:00:00'),
  ('35204', '声乐学习的五个误区', '', '<p>练声前先热身，不要一味追求高音。</p>', '艺术教育', '2026-03-04 08:00:00', 12, 0, 'http://127.0.0.1:18080/files/seed/news.png', '', '图文', '', '2026-03-04 08:00:00');

-- Competitions; TopicID names the BSHD topic that is the detail page.
INSERT INTO "GA_Game" ("GameID", "TopicID", "GameName", "GameDate", "GameContent", "GameRule", "Adress", "H5Url", "MainImage", "_CreateTime") VALUES
  ('35301', '35131', '青少年钢琴大赛', '2026-05-01 09:00:00', '钢琴独奏', '自选曲目一首，时长不超过5分钟', '市音乐厅', 'http://127.0.0.1:18080/h5/topic/35131', 'http://127.0.0.1:18080/files/seed/game.png', '2026-02-11 09:00:00'),
  ('35302', '35132', '迎春书法作品展评', '2026-04-15 09:00:00', '书法作品展评', '楷书或行书作品一幅', '市文化馆', 'http://127.0.0.1:18080/h5/topic/35132', 'http://127.0.0.1:18080/files/seed/game.png', '2026-02-12 09:00:00');

-- Associations (XHZZ) and training institutions (PXJG) by top-level class, and their teachers.
INSERT INTO "Organization" ("OrganizationID", "OrganizationName", "LogoImage", "Synopsis", "OrganizationType", "ParentArtCID", "_CreateTime") VALUES
  ('35401', '市音乐家协会', 'http://127.0.0.1:18080/files/seed/org.png', '团结全市音乐工作者，组织演出与交流。', 'XHZZ', '1', '2026-01-10 10:00:00'),
  ('35402', '青少年器乐协会', 'http://127.0.0.1:18080/files/seed/org.png', '面向青少年的器乐学习与比赛交流平台。', 'XHZZ', '1', '2026-01-11 10:00:00'),
  ('35403', '市书法家协会', 'http://127.0.0.1:18080/files/seed/org.png', '推广书法艺术，举办书法展览与讲座。', 'XHZZ', '3', '2026-01-12 10:00:00'),
  ('35411', '启音钢琴培训中心', 'http://127.0.0.1:18080/files/seed/org.png', '钢琴启蒙、考级与比赛辅导。', 'PXJG', '1', '2026-01-13 10:00:00'),
  ('35412', '和弦器乐学校', 'http://127.0.0.1:18080/files/seed/org.png', '小提琴、古筝等器乐小班教学。', 'PXJG', '1', '2026-01-14 10:00:00'),
  ('35413', '青藤美术工作室', 'http://127.0.0.1:18080/files/seed/org.png', '素描、水彩与国画课程。', 'PXJG', '4', '2026-01-15 10:00:00');
INSERT INTO "OrganizationMember" ("ID", "OrganizationID", "MebID") VALUES
  ('35451', '35401', '10002'), ('35452', '35401', '35001'), ('35453', '35402', '35002'),
  ('35454', '35411', '10002'), ('35455', '35411', '35002'), ('35456', '35403', '35001');

-- Music for 想听就听.
INSERT INTO "To_ListenMusic" ("MusicID", "Title", "FileURL", "Owner", "_CreateTime") VALUES
  ('35501', '致爱丽丝', 'http://127.0.0.1:18080/files/seed/audio.mp3', '王老师', '2026-01-20 10:00:00'),
  ('35502', '茉莉花', 'http://127.0.0.1:18080/files/seed/audio.mp3', '赵老师', '2026-01-19 10:00:00'),
  ('35503', '渔舟唱晚', 'http://127.0.0.1:18080/files/seed/audio.mp3', '陈教授', '2026-01-18 10:00:00');

-- Banners of the theory-knowledge and exam pages.
INSERT INTO "TO_Advertising" ("AdvID", "AdvTitle", "Advadress", "MainImage", "H5Url", "SortCode") VALUES
  (35601, '乐理入门', '理论知识', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/topic/35101', 1),
  (35602, '楷书的源流', '理论知识', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/topic/35104', 2),
  (35611, '钢琴考级三级', '考级教程', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/topic/35111', 1),
  (35612, '书法考级五级', '考级教程', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/topic/35113', 2);

-- The 数字媒体互动体验 video.
INSERT INTO "TO_Hudongtese" ("HDID", "ImageUrl", "VideoUrl") VALUES
  ('35701', 'http://127.0.0.1:18080/files/seed/art.png', 'http://127.0.0.1:18080/files/seed/video.mp4');

-- The collections views of news and works (MB_MyCollection joined with TO_ActiveNews / CO_Groods).
CREATE VIEW "VCollectionActiveNews" AS
  SELECT c."CollectionID", c."ID", c."CollectionType", c."MebID", n."NewsTitle", n."MainImage", c."_CreateTime"
  FROM "MB_MyCollection" c JOIN "TO_ActiveNews" n ON n."NewsID" = c."ID" WHERE c."CollectionType" = '资讯';
CREATE VIEW "VCollectionTeacherGoods" AS
  SELECT c."CollectionID", c."ID", c."CollectionType", c."MebID", c."_CreateTime",
         g."GoodsID", g."Title", g."MainImage", g."Price", g."Content"
  FROM "MB_MyCollection" c JOIN "CO_Groods" g ON g."GoodsID" = c."ID" WHERE c."CollectionType" = '老师作品';
