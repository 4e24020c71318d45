/*
 * Application subclass that initialises two components with itself as context at startup, then
 * builds a buffered, published stream of opened offline messages and stores it in a shared field.
 * The stream is created and connected inside onCreate, so getOfflineOpenedMessageObservable
 * returns a value only after onCreate has run and throws before then.
 */
package top.lorrotro.app;

import android.content.Context;

import java.util.Map;

import f.d.a.b_2;

public final class LorrotroApp extends e.a.a.f_2 {

    /**
     * Volatile so that the instance written in onCreate is visible to any thread that later reads
     * it through the getter.
     */
    public volatile e.b.d.a_2<Map<String, String>> offlineOpenedMessageObservable;

    public final e.b.d.a_2<Map<String, String>> getOfflineOpenedMessageObservable() {
        e.b.d.a_2<Map<String, String>> observable = offlineOpenedMessageObservable;
        if (observable != null) {
            return observable;
        }
        b_2.b("offlineOpenedMessageObservable");
        // If the field is still unset, throw null raises a NullPointerException instead of
        // returning null.
        throw null;
    }

    @Override
    protected void attachBaseContext(Context context) {
        b_2.b(context, "context");
        super.attachBaseContext(context);
        b.k.a_2.a((Context) this);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        Context context = this;
        d.b.f.a.a.c_2.a(context);
        com.mob.d_2.a(context);
        // Published stream of opened offline messages, connected right away
        e.b.d.a_2 published = e.b.c_2.a((e.b.e_2) OfflineOpenedMessageOnSubscribe.INSTANCE, e.b.a_2.BUFFER).b();
        b_2.a((Object) published, "Flowable.create<Map<Stri\u2026trategy.BUFFER).publish()");
        offlineOpenedMessageObservable = published;

        e.b.d.a_2<Map<String, String>> observable = offlineOpenedMessageObservable;
        if (observable != null) {
            observable.c();
        } else {
            b_2.b("offlineOpenedMessageObservable");
            throw null;
        }
    }
}
