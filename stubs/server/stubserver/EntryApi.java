/*
 * Stub server (not the app's real backend): what the app's non-screen entry points need
 * (seed-entry.sql): a member the IM service holds no token for. The files the download task
 * fetches are the uploads UploadApi serves at GET /files/<key>.
 */
package stubserver;

class EntryApi {
    static void register(StubServer s) {
        s.store().addSeed("seed-entry.sql");
    }
}
