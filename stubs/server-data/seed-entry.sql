-- Stub server seed (not the app's real data): rows for the non-screen entry points (EntryApi); the tables
-- are stub-seed.sql's. Row ids 60000-60999.
-- A member without an IM token: the IM sign-in that MainActivity starts after login fails for it.

INSERT INTO "MB_Member" ("MebID", "Tel", "Password", "MebName", "IMToken", "_CreateTime") VALUES
  ('60001', '13860000001', 'e10adc3949ba59abbe56e057f20f883e', '赵同学', '', '2026-01-07 10:00:00');
