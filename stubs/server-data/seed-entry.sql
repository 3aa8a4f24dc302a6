-- Stub server seed (not the app's real data): non-screen entry points (EntryApi). Row ids 60000-60999.
-- A member without an IM token: the IM sign-in that MainActivity starts after login fails for it.
CREATE TABLE IF NOT EXISTS "MB_Member" ("MebID" VARCHAR(20) PRIMARY KEY);
ALTER TABLE "MB_Member" ADD COLUMN IF NOT EXISTS "Tel" VARCHAR(20);
ALTER TABLE "MB_Member" ADD COLUMN IF NOT EXISTS "Password" VARCHAR(64);
ALTER TABLE "MB_Member" ADD COLUMN IF NOT EXISTS "MebName" VARCHAR(100) DEFAULT '';
ALTER TABLE "MB_Member" ADD COLUMN IF NOT EXISTS "IMToken" VARCHAR(64) DEFAULT '';
ALTER TABLE "MB_Member" ADD COLUMN IF NOT EXISTS "_CreateTime" VARCHAR(19);

INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "IMToken", "_CreateTime") VALUES
  ('60001', '13860000001', 'e10adc3949ba59abbe56e057f20f883e', '赵同学', '', '2026-01-07 10:00:00');
