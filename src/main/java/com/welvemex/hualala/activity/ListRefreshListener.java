package com.welvemex.hualala.activity;

/** Told by SearchController when a keyword was chosen (onRefresh) and when its pop-up list was refreshed (onRefreshComplete). */
public interface ListRefreshListener { void onRefresh(); void onRefreshComplete(); }
