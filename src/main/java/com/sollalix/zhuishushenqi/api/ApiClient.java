/*
 * Keeps one lazily created ApiService for the whole SDK, configured with a new RequestConfig.
 */
package com.sollalix.zhuishushenqi.api;

/**
 * The SDK's one configured ApiService. Screens reach it through the static getters (getApi,
 * getService, getApiService, getPayApi all give the same object) or through getInstance(), whose
 * ApiClient is that ApiService itself. init() and ensureInit() create it on first use.
 */
public final class ApiClient extends ApiService
{
  private static ApiClient instance;

  private ApiClient()
  {
    super(new RequestConfig());
  }

  /** Creates the client on first call; later calls keep it. */
  public static synchronized void init()
  {
    // The check runs under the class lock, so first calls made at the same time create only one
    // client.
    if (instance == null)
      instance = new ApiClient();
  }

  /** Same as init(): makes sure the client exists before a request. */
  public static void ensureInit()
  {
    init();
  }

  public static ApiClient getInstance()
  {
    // init() runs on every call, so getInstance does not return null. Once the client exists, a
    // call only takes the lock and returns it.
    init();
    return instance;
  }

  public static ApiService getApi()
  {
    return getInstance();
  }

  public static ApiService getService()
  {
    return getInstance();
  }

  public static ApiService getApiService()
  {
    return getInstance();
  }

  /** The same service; its charge and balance calls are the pay screens' API. */
  public static ApiService getPayApi()
  {
    return getInstance();
  }
}
