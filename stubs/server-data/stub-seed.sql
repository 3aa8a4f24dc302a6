-- Stub server seed (not the app's real data): the schema and the rows the stub server starts with.
-- Quoted names keep the app's JSON keys. The first column of each table is its key.
-- Seed passwords are md5("123456").

CREATE TABLE "MB_Member" (
  "MebID" VARCHAR(20) PRIMARY KEY, "Tel" VARCHAR(20) NOT NULL UNIQUE, "Password" VARCHAR(64) NOT NULL,
  "MebName" VARCHAR(100) DEFAULT '', "HeadImage" VARCHAR(300) DEFAULT '', "Balance" DECIMAL(12,2) DEFAULT 0,
  "Income" INT DEFAULT 0, "MemberNum" INT DEFAULT 0, "AllMemberNum" INT DEFAULT 0, "IsTeacher" INT DEFAULT 0,
  "Label" VARCHAR(100) DEFAULT '学生', "ShareUrl" VARCHAR(300) DEFAULT '', "IMToken" VARCHAR(64) DEFAULT '',
  "BankCardNumber" VARCHAR(40) DEFAULT '', "BankBranch" VARCHAR(100) DEFAULT '', "BankTel" VARCHAR(20) DEFAULT '',
  "IDCard" VARCHAR(20) DEFAULT '', "RealName" VARCHAR(50) DEFAULT '', "_CreateTime" VARCHAR(19));

CREATE TABLE "SMS_Code" (
  "Tel" VARCHAR(20), "SMSType" VARCHAR(20), "Code" VARCHAR(6), "SentAt" BIGINT);

INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "Balance", "IsTeacher", "Label", "IMToken", "ShareUrl", "_CreateTime") VALUES
  ('10001', '13800000001', 'e10adc3949ba59abbe56e057f20f883e', '李同学', 500.00, 0, '学生', 'tok10001', 'http://127.0.0.1:18080/share?userid=10001', '2026-01-05 10:00:00'),
  ('10002', '13800000002', 'e10adc3949ba59abbe56e057f20f883e', '王老师', 1200.00, 1, '钢琴', 'tok10002', 'http://127.0.0.1:18080/share?userid=10002', '2026-01-06 10:00:00');
