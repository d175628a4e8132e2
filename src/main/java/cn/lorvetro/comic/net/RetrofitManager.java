/*
 * Lazily creates and caches one instance of each of three network clients: two comic service
 * clients and one ad service client, each taken from RetrofitFactory.INSTANCE on its first
 * request. Each getter locks on its own object, so concurrent first calls build that client only
 * once.
 */
package cn.lorvetro.comic.net;

public class RetrofitManager {

    public static ComicService comicServiceV5;
    public static ComicService comicServiceV1;
    public static AdService comicServiceAD;
    /**
     * There is a separate lock per client, so building one client never blocks callers that want a
     * different client.
     */
    public static final Object objectV5=new Object();
    public static final Object objectV1=new Object();
    public static final Object objectAD=new Object();


    /**
     * The check and the assignment sit inside the lock, so a second thread waiting here sees the
     * stored instance and returns it.
     */
    public static ComicService getComicServiceInstanceV5() {
        synchronized (objectV5) {
            if (comicServiceV5 == null) {
                comicServiceV5 = RetrofitFactory.INSTANCE.getComicServiceV5();
            }
            return comicServiceV5;
        }
    }

    public static ComicService getComicServiceInstanceV1() {
        synchronized (objectV1) {
            if (comicServiceV1 == null) {
                comicServiceV1 = RetrofitFactory.INSTANCE.getComicServiceV1();
            }
            return comicServiceV1;
        }
    }

    public static AdService getAdService() {
        synchronized (objectAD) {
            if (comicServiceAD == null) {
                comicServiceAD = RetrofitFactory.INSTANCE.getComicAdService();
            }
            return comicServiceAD;
        }
    }
}
