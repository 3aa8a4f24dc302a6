-- Stub server seed (not the app's real data): rows for the personal centre (PersonalApi) - a teacher with a
-- course and a style post, ledger rows, orders and collections. The tables (teacher applications, recharges
-- and withdrawals too) are stub-seed.sql's. Ids 50000-59999.

INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "Balance", "IsTeacher", "Label", "Synopsis", "_CreateTime") VALUES
  ('50001', '13800050001', 'e10adc3949ba59abbe56e057f20f883e', '赵老师', 0, 1, '老师', '二十年钢琴教学经验', '2026-01-07 10:00:00');

INSERT INTO "TR_Detail" ("ID", "AccID", "SrcName", "SrcCode", "SOType", "PayType", "MnyGet", "MnyPay", "MnyHap", "Balance", "AccDate", "YearAndMonth", "_CreateUser", "_CreateTime") VALUES
  ('50001', '10001', '余额充值', '50011', '充值', 'WeChat', 550, 0, 550, 550, '2026-01-10 09:00:00', '2026-01', '10001', '2026-01-10 09:00:00'),
  ('50002', '10001', '购买教程：钢琴入门教程', '50003', '教程', '余额', 0, 50, 50, 500, '2026-01-12 09:00:00', '2026-01', '10001', '2026-01-12 09:00:00'),
  ('50003', '10002', '点评收入', '50002', '点评', '余额', 30, 0, 30, 1200, '2026-01-13 09:00:00', '2026-01', '10001', '2026-01-13 09:00:00');

INSERT INTO "CO_Course" ("CourseID", "MebID", "CourseName", "Title", "MainImage", "Price", "ParentArtCID", "ArtCID", "_CreateTime") VALUES
  ('50001', '50001', '钢琴入门教程', '零基础学钢琴', '', 50, '1', '11', '2026-01-08 10:00:00');

INSERT INTO "SA_Order" ("SOCode", "SOType", "CusID", "VenID", "MoneySum", "Title", "_BOState", "_CreateTime") VALUES
  ('50001', '课程', '10001', '50001', 50, '钢琴入门教程', 10, '2026-01-14 10:00:00'),
  ('50002', '点评', '10001', '10002', 30, '王老师点评', 20, '2026-01-13 08:00:00'),
  ('50003', '课程', '10001', '50001', 50, '钢琴入门教程', 20, '2026-01-12 08:00:00');
INSERT INTO "SA_Orders" ("ID", "SOCode", "InvID", "Money") VALUES
  ('50001', '50001', '50001', 50), ('50003', '50003', '50001', 50);

INSERT INTO "MB_DayRec" ("MDRID", "MebID", "HapTime", "HapTitle", "HapContent", "MainImage", "_CreateTime") VALUES
  ('50001', '50001', '2026-01-09 10:00:00', '课堂一角', '今天的钢琴课', '', '2026-01-09 10:00:00');

INSERT INTO "MB_MyCollection" ("CollectionID", "MebID", "ID", "CollectionType", "_CreateTime") VALUES
  ('50001', '10002', '50001', '老师', '2026-01-15 10:00:00'),
  ('50002', '10002', '50001', '老师风采', '2026-01-15 10:01:00'),
  ('50003', '10002', '50001', '教程', '2026-01-15 10:02:00'),
  ('50004', '10001', '50001', '老师', '2026-01-15 10:03:00');
