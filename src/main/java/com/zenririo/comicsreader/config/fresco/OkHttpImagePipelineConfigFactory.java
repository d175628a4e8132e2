package com.zenririo.comicsreader.config.fresco;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

/**
 * ImagePipelineConfig factory that uses the OkHttp network layer.
 */
public class OkHttpImagePipelineConfigFactory {


  /**
   * Creates a config builder that fetches images with the given OkHttpClient
   *
   * @return OkHttp ImagePipelineConfig.Builder instance
   */
  public static ImagePipelineConfig.Builder newBuilder(
      Context context,
      OkHttpClient client) {
    ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);

    OkHttpClient okHttpClient = client;

    // Replaces Fresco's default fetcher so all image downloads use the given OkHttpClient and its
    // interceptors.
    OkHttpNetworkFetcher networkFetcher = new OkHttpNetworkFetcher(okHttpClient);
    builder.setNetworkFetcher(networkFetcher);
    return builder;
  }
}
