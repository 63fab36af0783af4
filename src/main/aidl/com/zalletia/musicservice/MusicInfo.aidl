package com.zalletia.musicservice;

parcelable MusicInfo;
