/*
 * A contract for a web page host: it exposes the host's Activity and toggles for login reload,
 * pull-to-refresh, resume/pause and back handling, along with reload, close and action buttons.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebPageController
{

	Activity getActivity();

	void enableReloadWhenLogin(boolean value);

	void enablePullToRefresh(boolean enable);

	void enableOnResumeOnPause(boolean enableForceRefresh);

	void enableOnBackPressed(boolean enabledOnBackPressed);

	void reload();

	void close();

	void setActionButtons(String buttons);
}
