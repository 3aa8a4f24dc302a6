-- Stub server seed (not the app's real data): home, discovery and artworks (HomeApi).
-- Art classes (ArtCID 1-99), banners and ads, teachers, courses and sections, works and albums,
-- news, organisations and lives for the home page: rows only, the tables are stub-seed.sql's.
-- Row ids 30000-34999.
-- Media URLs point at the stub server's /files/ (small files); H5 pages of works at /h5/goods/<id>.

-- ---- art classes (ArtType YSFL 艺术分类): top classes and their children; 舞蹈 has no teachers or courses yet ----
INSERT INTO "CO_ArtClass" ("ArtCID", "ArtCName", "ArtCImage", "ParentArtCID", "ParentArtCName", "ArtType", "SortCode", "_CreateTime") VALUES
  (1, '乐器', 'http://127.0.0.1:18080/files/seed/art.png', 0, '', 'YSFL', 1, '2026-01-01 09:00:00'),
  (2, '声乐', 'http://127.0.0.1:18080/files/seed/art.png', 0, '', 'YSFL', 2, '2026-01-01 09:00:00'),
  (3, '书法', 'http://127.0.0.1:18080/files/seed/art.png', 0, '', 'YSFL', 3, '2026-01-01 09:00:00'),
  (4, '美术', 'http://127.0.0.1:18080/files/seed/art.png', 0, '', 'YSFL', 4, '2026-01-01 09:00:00'),
  (5, '舞蹈', 'http://127.0.0.1:18080/files/seed/art.png', 0, '', 'YSFL', 5, '2026-01-01 09:00:00'),
  (11, '钢琴', 'http://127.0.0.1:18080/files/seed/art.png', 1, '乐器', 'YSFL', 1, '2026-01-01 09:00:00'),
  (12, '小提琴', 'http://127.0.0.1:18080/files/seed/art.png', 1, '乐器', 'YSFL', 2, '2026-01-01 09:00:00'),
  (13, '古筝', 'http://127.0.0.1:18080/files/seed/art.png', 1, '乐器', 'YSFL', 3, '2026-01-01 09:00:00'),
  (14, '吉他', 'http://127.0.0.1:18080/files/seed/art.png', 1, '乐器', 'YSFL', 4, '2026-01-01 09:00:00'),
  (21, '美声', 'http://127.0.0.1:18080/files/seed/art.png', 2, '声乐', 'YSFL', 1, '2026-01-01 09:00:00'),
  (22, '民族唱法', 'http://127.0.0.1:18080/files/seed/art.png', 2, '声乐', 'YSFL', 2, '2026-01-01 09:00:00'),
  (23, '流行唱法', 'http://127.0.0.1:18080/files/seed/art.png', 2, '声乐', 'YSFL', 3, '2026-01-01 09:00:00'),
  (31, '楷书', 'http://127.0.0.1:18080/files/seed/art.png', 3, '书法', 'YSFL', 1, '2026-01-01 09:00:00'),
  (32, '行书', 'http://127.0.0.1:18080/files/seed/art.png', 3, '书法', 'YSFL', 2, '2026-01-01 09:00:00'),
  (33, '隶书', 'http://127.0.0.1:18080/files/seed/art.png', 3, '书法', 'YSFL', 3, '2026-01-01 09:00:00'),
  (41, '素描', 'http://127.0.0.1:18080/files/seed/art.png', 4, '美术', 'YSFL', 1, '2026-01-01 09:00:00'),
  (42, '国画', 'http://127.0.0.1:18080/files/seed/art.png', 4, '美术', 'YSFL', 2, '2026-01-01 09:00:00'),
  (43, '油画', 'http://127.0.0.1:18080/files/seed/art.png', 4, '美术', 'YSFL', 3, '2026-01-01 09:00:00'),
  (51, '芭蕾', 'http://127.0.0.1:18080/files/seed/art.png', 5, '舞蹈', 'YSFL', 1, '2026-01-01 09:00:00'),
  (52, '民族舞', 'http://127.0.0.1:18080/files/seed/art.png', 5, '舞蹈', 'YSFL', 2, '2026-01-01 09:00:00');

-- ---- teachers: members with IsTeacher 1 and a teacher profile ----
-- ParentArtCID / Profession: comma lists of top / child ArtCIDs. City: the region filter of the search.
INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "HeadImage", "BodyImage", "IsTeacher", "Label", "GoodAt", "Synopsis",
    "CommentPrice", "Popularity", "Quantity", "RecoveryRate", "Sex", "ParentArtCID", "Profession", "City", "IsOnLine", "IMToken", "ShareUrl", "_CreateTime") VALUES
  ('30001', '13900030001', 'e10adc3949ba59abbe56e057f20f883e', '陈静怡', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '高级教师', '钢琴演奏与考级辅导', '<p>音乐学院钢琴专业毕业，教龄十二年。</p>', 50.00, 320, 45, 0.95, '女', '1', '11', '北京市', 1, 'tok30001', 'http://127.0.0.1:18080/share?userid=30001', '2026-01-10 10:00:00'),
  ('30002', '13900030002', 'e10adc3949ba59abbe56e057f20f883e', '刘子豪', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '特级教师', '小提琴与钢琴合奏', '<p>交响乐团首席，擅长弦乐启蒙。</p>', 80.00, 280, 60, 0.90, '男', '1', '11,12', '上海市', 0, 'tok30002', 'http://127.0.0.1:18080/share?userid=30002', '2026-01-10 10:05:00'),
  ('30003', '13900030003', 'e10adc3949ba59abbe56e057f20f883e', '赵雅琴', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '一级教师', '古筝与钢琴启蒙', '<p>古筝演奏家，兼教少儿钢琴。</p>', 30.00, 150, 20, 0.85, '女', '1', '13,11', '北京市', 1, 'tok30003', 'http://127.0.0.1:18080/share?userid=30003', '2026-01-10 10:10:00'),
  ('30004', '13900030004', 'e10adc3949ba59abbe56e057f20f883e', '孙美声', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '高级教师', '美声发声与气息', '<p>歌剧院独唱演员。</p>', 60.00, 260, 38, 0.92, '女', '2', '21', '北京市', 1, 'tok30004', 'http://127.0.0.1:18080/share?userid=30004', '2026-01-10 10:15:00'),
  ('30005', '13900030005', 'e10adc3949ba59abbe56e057f20f883e', '周晓民', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '一级教师', '民族唱法', '<p>民族声乐教师。</p>', 40.00, 120, 15, 0.80, '男', '2', '22,23', '广州市', 0, 'tok30005', 'http://127.0.0.1:18080/share?userid=30005', '2026-01-10 10:20:00'),
  ('30006', '13900030006', 'e10adc3949ba59abbe56e057f20f883e', '吴墨林', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '特级教师', '楷书与碑帖临摹', '<p>书法家协会会员。</p>', 100.00, 400, 80, 0.97, '男', '3', '31', '北京市', 1, 'tok30006', 'http://127.0.0.1:18080/share?userid=30006', '2026-01-10 10:25:00'),
  ('30007', '13900030007', 'e10adc3949ba59abbe56e057f20f883e', '郑行云', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '高级教师', '行书、隶书', '<p>擅长行书创作。</p>', 45.00, 180, 25, 0.88, '男', '3', '32,33', '杭州市', 0, 'tok30007', 'http://127.0.0.1:18080/share?userid=30007', '2026-01-10 10:30:00'),
  ('30008', '13900030008', 'e10adc3949ba59abbe56e057f20f883e', '王丹青', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '高级教师', '国画山水', '<p>美术学院国画系教师。</p>', 70.00, 230, 33, 0.91, '女', '4', '42', '北京市', 1, 'tok30008', 'http://127.0.0.1:18080/share?userid=30008', '2026-01-10 10:35:00'),
  ('30009', '13900030009', 'e10adc3949ba59abbe56e057f20f883e', '冯素描', 'http://127.0.0.1:18080/files/seed/head.png', 'http://127.0.0.1:18080/files/seed/body.png',
    1, '青年教师', '素描与油画', '<p>青年画家。</p>', 25.00, 90, 12, 0.78, '男', '4', '41,43', '上海市', 1, 'tok30009', 'http://127.0.0.1:18080/share?userid=30009', '2026-01-10 10:40:00');

-- ---- teacher grades: the 教师等级 filter of the category search ----
INSERT INTO "CO_Label" ("LabelID", "Type", "LabelName") VALUES
  ('30011', '教师等级', '特级教师'),
  ('30012', '教师等级', '高级教师'),
  ('30013', '教师等级', '一级教师'),
  ('30014', '教师等级', '青年教师');

-- ---- provinces and cities: the region filter (the first city is the wheel's default) ----
INSERT INTO "Province" ("ProvinceID", "ProvinceName", "SortCode") VALUES
  ('11', '北京', 1), ('31', '上海', 2), ('44', '广东', 3), ('33', '浙江', 4);
INSERT INTO "City" ("CityID", "CityName", "ProvinceID") VALUES
  (1101, '北京市', '11'), (3101, '上海市', '31'), (4401, '广州市', '44'), (4403, '深圳市', '44'),
  (3301, '杭州市', '33'), (3302, '宁波市', '33');

-- ---- courses and their sections ----
INSERT INTO "CO_Course" ("CourseID", "MebID", "ParentArtCID", "ArtCID", "CourseName", "Title", "MainImage", "Price", "OrigPrice", "SaleNum", "Plays", "Synopsis", "_CreateTime") VALUES
  ('30101', '30001', '1', '11', '钢琴入门十讲', '陈静怡', 'http://127.0.0.1:18080/files/seed/course.png', 99.00, 99.00, 120, 860, '<p>从坐姿、手型到第一首曲子。</p>', '2026-02-01 09:00:00'),
  ('30102', '30002', '1', '12', '小提琴基础', '刘子豪', 'http://127.0.0.1:18080/files/seed/course.png', 129.00, 129.00, 80, 540, '<p>持琴、运弓与音阶。</p>', '2026-02-02 09:00:00'),
  ('30103', '30004', '2', '21', '美声发声训练', '孙美声', 'http://127.0.0.1:18080/files/seed/course.png', 89.00, 89.00, 60, 430, '<p>气息与共鸣。</p>', '2026-02-03 09:00:00'),
  ('30104', '30005', '2', '22', '民族唱法精讲', '周晓民', 'http://127.0.0.1:18080/files/seed/course.png', 69.00, 69.00, 45, 300, '<p>民族声乐的咬字与润腔。</p>', '2026-02-04 09:00:00'),
  ('30105', '30006', '3', '31', '楷书入门', '吴墨林', 'http://127.0.0.1:18080/files/seed/course.png', 59.00, 59.00, 150, 990, '<p>永字八法。</p>', '2026-02-05 09:00:00'),
  ('30106', '30007', '3', '32', '行书技法', '郑行云', 'http://127.0.0.1:18080/files/seed/course.png', 79.00, 79.00, 70, 410, '<p>笔势与连带。</p>', '2026-02-06 09:00:00'),
  ('30107', '30008', '4', '42', '国画山水', '王丹青', 'http://127.0.0.1:18080/files/seed/course.png', 149.00, 149.00, 40, 380, '<p>皴法与构图。</p>', '2026-02-07 09:00:00'),
  ('30108', '30009', '4', '41', '素描基础', '冯素描', 'http://127.0.0.1:18080/files/seed/course.png', 49.00, 49.00, 95, 620, '<p>线条、明暗与透视。</p>', '2026-02-08 09:00:00');

INSERT INTO "CO_Section" ("SectionID", "CourseID", "CourseName", "CourseType", "SortCode", "Title", "DocType", "DocURL", "IsTry", "MainImage", "Plays", "Content", "_CreateTime") VALUES
  (30201, '30101', '钢琴入门十讲', 'F', 1, '第一讲 坐姿与手型', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 320, '正确的坐姿与手型', '2026-02-01 09:10:00'),
  (30202, '30101', '钢琴入门十讲', 'F', 2, '第二讲 五指练习', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 150, '五指独立练习', '2026-02-01 09:20:00'),
  (30203, '30102', '小提琴基础', 'F', 1, '第一课 持琴与持弓', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 210, '持琴与持弓的要领', '2026-02-02 09:10:00'),
  (30204, '30102', '小提琴基础', 'F', 2, '第二课 空弦运弓', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 90, '空弦长弓练习', '2026-02-02 09:20:00'),
  (30205, '30103', '美声发声训练', 'F', 1, '第一课 腹式呼吸', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 180, '腹式呼吸与支点', '2026-02-03 09:10:00'),
  (30206, '30103', '美声发声训练', 'F', 2, '第二课 头腔共鸣', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 70, '找到头腔共鸣', '2026-02-03 09:20:00'),
  (30207, '30105', '楷书入门', 'F', 1, '第一课 永字八法', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 400, '八种基本笔画', '2026-02-05 09:10:00'),
  (30208, '30105', '楷书入门', 'F', 2, '第二课 结构', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 0, 'http://127.0.0.1:18080/files/seed/section.png', 160, '字的间架结构', '2026-02-05 09:20:00'),
  (30209, '30107', '国画山水', 'F', 1, '第一课 笔墨', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 140, '用笔与用墨', '2026-02-07 09:10:00'),
  (30210, '30108', '素描基础', 'F', 1, '第一课 排线', 'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 1, 'http://127.0.0.1:18080/files/seed/section.png', 260, '排线与明暗', '2026-02-08 09:10:00');

-- ---- albums and works (赏析作品) ----
INSERT INTO "TO_GoodsAlbum" ("AlbumID", "AlbumName", "Title", "MainImage", "ParentArtCID", "ArtCID", "_CreateTime") VALUES
  ('30401', '钢琴名曲', '钢琴名曲', 'http://127.0.0.1:18080/files/seed/album.png', '1', '11', '2026-03-01 09:00:00'),
  ('30402', '古筝雅韵', '古筝雅韵', 'http://127.0.0.1:18080/files/seed/album.png', '1', '13', '2026-03-02 09:00:00'),
  ('30403', '名家法帖', '名家法帖', 'http://127.0.0.1:18080/files/seed/album.png', '3', '31', '2026-03-03 09:00:00');

INSERT INTO "CO_Groods" ("GoodsID", "AuthorID", "AuthorName", "GoodsType", "ParentArtCID", "ArtCIDs", "ArtCID", "AlbumID", "Title", "Synopsis", "Content",
    "FileType", "FilePath", "MainImage", "H5Url", "Price", "HotNum", "IsTop", "_CreateTime") VALUES
  ('30301', 30001, '陈静怡', '赏析作品', '1', '11', '11', '30401', '月光奏鸣曲', '贝多芬第十四钢琴奏鸣曲第一乐章', '<p>陈静怡演奏《月光奏鸣曲》第一乐章。</p>',
    'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30301', 0, 210, 1, '2026-03-05 09:00:00'),
  ('30302', 30003, '赵雅琴', '赏析作品', '1', '13', '13', '30402', '渔舟唱晚', '古筝独奏', '<p>赵雅琴演奏古筝名曲《渔舟唱晚》。</p>',
    'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30302', 0, 160, 0, '2026-03-06 09:00:00'),
  ('30303', 30005, '周晓民', '赏析作品', '2', '22', '22', '', '我爱你中国', '民族唱法演唱', '<p>周晓民演唱《我爱你中国》。</p>',
    'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30303', 0, 140, 0, '2026-03-07 09:00:00'),
  ('30304', 30004, '孙美声', '赏析作品', '2', '21', '21', '', '重归苏莲托', '美声演唱', '<p>孙美声演唱《重归苏莲托》。</p>',
    'audio', 'http://127.0.0.1:18080/files/seed/audio.mp3', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30304', 0, 120, 1, '2026-03-08 09:00:00'),
  ('30305', 30006, '吴墨林', '赏析作品', '3', '31', '31', '30403', '楷书心经', '小楷临写《心经》', '<p>吴墨林小楷《心经》全篇。</p>',
    'h5', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30305', 1200.00, 300, 1, '2026-03-09 09:00:00'),
  ('30306', 30007, '郑行云', '赏析作品', '3', '32', '32', '30403', '兰亭序临帖', '行书临帖', '<p>郑行云临《兰亭序》。</p>',
    'h5', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30306', 800.00, 180, 0, '2026-03-10 09:00:00'),
  ('30307', 30008, '王丹青', '赏析作品', '4', '42', '42', '', '春山图', '国画山水', '<p>王丹青《春山图》，设色纸本。</p>',
    'h5', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30307', 2600.00, 250, 1, '2026-03-11 09:00:00'),
  ('30308', 30009, '冯素描', '赏析作品', '4', '41', '41', '', '石膏像写生', '素描', '<p>冯素描石膏像写生。</p>',
    'h5', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30308', 300.00, 90, 0, '2026-03-12 09:00:00'),
  ('30309', 30001, '陈静怡', '赏析作品', '1', '11', '11', '30401', '梦中的婚礼', '钢琴独奏', '<p>陈静怡演奏《梦中的婚礼》。</p>',
    'video', 'http://127.0.0.1:18080/files/seed/video.mp4', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30309', 0, 170, 0, '2026-03-04 09:00:00'),
  ('30310', 30002, '刘子豪', '赏析作品', '1', '11', '11', '30401', '致爱丽丝', '钢琴独奏（视频整理中）', '<p>《致爱丽丝》，视频整理中。</p>',
    'video', '', 'http://127.0.0.1:18080/files/seed/goods.png', 'http://127.0.0.1:18080/h5/goods/30310', 0, 60, 0, '2026-03-03 09:00:00');

-- ---- banners and ads (Advadress = placement); AppUrl is the JSON of a banner tap's target ----
INSERT INTO "TO_Advertising" ("AdvID", "AdvTitle", "NewsTitle", "Advadress", "MainImage", "H5Url", "AppUrl", "SortCode") VALUES
  (30501, '名家作品展', '名家作品展', '首页轮播', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/goods/30305', NULL, 1),
  (30502, '钢琴入门十讲', '钢琴入门十讲', '首页轮播', 'http://127.0.0.1:18080/files/seed/adv.png', '', '{"type":"JC_DETAILS","id":"30101"}', 2),
  (30503, '名师陈静怡', '名师陈静怡', '首页轮播', 'http://127.0.0.1:18080/files/seed/adv.png', '', '{"type":"LS_JJ","id":"30001"}', 3),
  (30504, '作品赏析', '作品赏析', '首页轮播', 'http://127.0.0.1:18080/files/seed/adv.png', '', '{"type":"ZPSX","id":""}', 4),
  (30505, '精品教程', '精品教程', '首页轮播', 'http://127.0.0.1:18080/files/seed/adv.png', '', '{"type":"JC","id":""}', 5),
  (30511, '春季考级报名', NULL, '首页广告', 'http://127.0.0.1:18080/files/seed/adv.png', '', NULL, 1),
  (30512, '名师一对一', NULL, '首页广告', 'http://127.0.0.1:18080/files/seed/adv.png', '', NULL, 2),
  (30513, '少儿书法班', NULL, '首页广告', 'http://127.0.0.1:18080/files/seed/adv.png', '', NULL, 3),
  (30521, '钢琴名曲欣赏', NULL, '作品首页', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/goods/30301', NULL, 1),
  (30522, '国画精品', NULL, '作品首页', 'http://127.0.0.1:18080/files/seed/adv.png', 'http://127.0.0.1:18080/h5/goods/30307', NULL, 2);

-- ---- news on the home page (热门活动 list and its banner) ----
INSERT INTO "TO_ActiveNews" ("NewsID", "NewsTitle", "SubTitle", "NewsContent", "NewsSource", "NewsDate", "HotNum", "IsTop", "MainImage") VALUES
  ('30601', '春季钢琴考级开始报名', '各级别考生请于三月底前报名', '<p>春季钢琴考级报名现已开始。</p>', '开艺之路', '2026-03-15 10:00:00', 120, 1, 'http://127.0.0.1:18080/files/seed/news.png'),
  ('30602', '少儿书法大赛作品征集', '面向6-16岁书法爱好者', '<p>少儿书法大赛开始征集作品。</p>', '开艺之路', '2026-03-12 10:00:00', 90, 1, 'http://127.0.0.1:18080/files/seed/news.png'),
  ('30603', '声乐公开课：气息的秘密', '孙美声老师主讲', '<p>本周六声乐公开课。</p>', '开艺之路', '2026-03-10 10:00:00', 60, 0, 'http://127.0.0.1:18080/files/seed/news.png');

-- ---- organisations on the home page (组织机构 grid) ----
INSERT INTO "Organization" ("OrganizationID", "OrganizationName", "LogoImage", "Synopsis", "OrganizationType", "ParentArtCID", "_CreateTime") VALUES
  ('30701', '青少年钢琴协会', 'http://127.0.0.1:18080/files/seed/org.png', '<p>推广青少年钢琴教育。</p>', 'XHZZ', '1', '2026-01-20 09:00:00'),
  ('30702', '墨韵书法培训中心', 'http://127.0.0.1:18080/files/seed/org.png', '<p>专业书法培训机构。</p>', 'PXJG', '3', '2026-01-21 09:00:00'),
  ('30703', '丹青美术学堂', 'http://127.0.0.1:18080/files/seed/org.png', '<p>少儿与成人美术培训。</p>', 'PXJG', '4', '2026-01-22 09:00:00');

-- ---- lives of the home page's 直播 teachers (_BOState 10 upcoming, 20 live, 30 ended) ----
INSERT INTO "LV_Live" ("LiveID", "MebID", "LiveTitle", "StartingTime", "Price", "ParentArtCID", "ArtCID", "_BOState", "_CreateTime") VALUES
  ('30801', '30001', '钢琴考级曲目精讲', '2026-04-01 19:30:00', '30', '1', '11', 10, '2026-03-20 09:00:00'),
  ('30802', '30004', '美声公开课', '2026-04-02 20:00:00', '20', '2', '21', 10, '2026-03-20 09:10:00'),
  ('30803', '30006', '楷书直播课', '2026-03-25 19:00:00', '25', '3', '31', 20, '2026-03-20 09:20:00');
