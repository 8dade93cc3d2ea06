package com.elvitro.adlibrary;

/**
 * Empty marker interface; HttpAdManager passes anonymous instances of it to
 * FallbackAdProvider.setCallback, which ignores them.
 */
public interface AdCallback {

}
