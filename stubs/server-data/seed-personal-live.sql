-- Stub server seed (not the app's real data): the personal centre's lives, offline lessons and 1V1 sparring
-- (PersonalLiveApi): rows only, the tables are stub-seed.sql's. Ids 59000-59999.
-- The teacher is 10002 (王老师), the student 10001 (李同学).
-- States: lives 10 upcoming / 20 live / 30 ended; offline applications 10 fee unpaid / 0 fee paid;
-- sparring offers 10 open / 0 closed; requests 10 unpaid / 20 待接受 / 30 未开播 / 40 已开播 / 50 refused.

-- ---- lives ----
-- 王老师 is on air with one live and has one coming up; 李同学 bought both.
INSERT INTO "LV_Live" ("LiveID", "MebID", "LiveTitle", "StartingTime", "EndTime", "Price", "Synopsis", "IsNeedRecord", "ParentArtCID", "ArtCID",
    "PushUrl", "rtmpPullUrl", "HttpPullUrl", "HlsPullUrl", "Cid", "ChatRoomid", "RecordUrl", "_BOState", "_CreateTime") VALUES
  ('59001', '10002', '钢琴即兴伴奏直播', '2026-12-01 19:00:00', NULL, '25', '正在直播：和弦与伴奏型。', 0, '1', '11',
    'rtmp://127.0.0.1/live/59001', 'rtmp://127.0.0.1/live/59001', 'http://127.0.0.1:18080/live/59001.flv', 'http://127.0.0.1:18080/live/59001.m3u8',
    '59001', '59001', '', 20, '2026-11-20 09:00:00'),
  ('59002', '10002', '钢琴考级曲目精讲', '2027-02-01 19:30:00', NULL, '40', '考级曲目逐段讲解。', 1, '1', '11',
    '', '', '', '', '', '', '', 10, '2026-12-01 09:00:00');
INSERT INTO "MB_MyLive" ("ID", "LiveID", "MebID", "SOCode", "_CreateTime") VALUES
  ('59001', '59001', '10001', NULL, '2026-11-25 10:00:00'),
  ('59002', '59002', '10001', NULL, '2026-12-02 10:00:00');

-- ---- offline lessons: 李同学 applied for 王老师's lessons and the fee is not yet paid ----
INSERT INTO "SA_OfflineTeaching" ("OTID", "MebID", "TeacherID", "Price", "TeachingPrice", "TeachingAddress", "Phone", "Introduction",
    "_BOState", "_BOSName", "_CreateTime") VALUES
  ('59201', '10001', '10002', 150.00, 150.00, '北京市朝阳区琴房路1号', '13800000001', '想系统学习钢琴。', 10, '待缴费', '2026-12-05 10:00:00');

-- ---- 1V1 sparring: 李同学 paid for a lesson with 王老师, which waits for the teacher ----
INSERT INTO "MySparring" ("ID", "StudentMebID", "TeacherMebID", "Price", "PayType", "SparringTime", "SRemark", "TRemark", "SOCode",
    "_BOState", "_BOSName", "_CreateTime") VALUES
  (59101, '10001', '10002', 80.00, 'SystemBalance', '2027-03-01 10:00:00', '想练《小步舞曲》。', '', NULL, 20, '待接受', '2026-12-10 10:00:00');
