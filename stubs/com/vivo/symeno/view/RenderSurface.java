package com.vivo.symeno.view;

public interface RenderSurface {
}
