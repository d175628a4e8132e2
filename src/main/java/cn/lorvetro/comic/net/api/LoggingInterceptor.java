/*
 * Wraps OkHttp's logging interceptor behind a local Logger and Level, so callers set logging
 * without using OkHttp's types.
 */
package cn.lorvetro.comic.net.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response through the given Logger, as much as the level says; the work is
 * done by OkHttp's HttpLoggingInterceptor.
 */
public class LoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate;
    /**
     * Starts at NONE, so nothing is logged until setLevel is called.
     */
    private Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        delegate = new HttpLoggingInterceptor(logger::log);
    }

    public Level getLevel() {
        return level;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        // The local names match OkHttp's level names, so valueOf maps them one to one. Returning
        // this lets setLevel be chained onto the constructor.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
