package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Kuaishou ad SDK (not served; an ad service): only the members the app calls. See api/KsLoadManager.
 */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
