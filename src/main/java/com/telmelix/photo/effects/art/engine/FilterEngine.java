package com.telmelix.photo.effects.art.engine;

// Only constructed by the editor; nothing else is called on it.
public class FilterEngine {
}
