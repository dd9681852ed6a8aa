package com.games.JewelsNinja;

public final class BuildConfig {
}
