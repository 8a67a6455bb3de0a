/*
 * Keeps the particle systems of one host renderer and a running flag. addSystem clears running, so
 * start must be called after systems are added. start then resets every system and zeroes each
 * particle's lifetime up to particleCount, whether or not it was already running.
 */
package com.vivo.weather.dynamic.particle;


import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;

import pager.StringHelper;

/**
 * 粒子系统渲染器，管理一个或多个 ParticleSystem 实例。
 */
public final class ParticleRenderer {

    /**
     * 该渲染器管理的粒子系统列表
     */
    public final ArrayList systems = new ArrayList<>();

    /**
     * 持有者渲染器实例
     */
    public final render.WeatherParticleRenderer host;

    /**
     * Set by start, and cleared by pause or addSystem.
     */
    public boolean running = false;
    public boolean started = false;
    public long pausedAt;
    public long lastUpdate;
    public long frameTime;
    public final ArrayList removedSystems = new ArrayList<>();

    public ParticleRenderer(render.WeatherParticleRenderer host) { this.host = host; }

    /**
     * 向该渲染器添加一个粒子系统，正在运行时先暂停。
     */
    public final void addSystem(ParticleSystem system) {
        if (running) {
            pause();
            running = false;
        }
        systems.add(system);
    }

    public final void pause() {
        WeatherLog.d("ParticleRenderer", "onPause");
        running = false;
    }

    public final void start() {
        WeatherLog.d("ParticleRenderer", "start");
        if (running) {
            WeatherLog.d("ParticleRenderer", "start, but has already started");
        } else {
            WeatherLog.d("ParticleRenderer", "onResume");
            running = true;
        }
        // With no systems, start only sets running.
        if (systems.isEmpty()) return;
        for (ParticleSystem sys : (ArrayList<ParticleSystem>) systems) {
            StringHelper.appendAndLogInt(
                    new StringBuilder("resetSystem, size = ")
                            .append(sys.particles.size())
                            .append(", mParticleCount = "),
                    sys.particleCount, "ParticleSystem");
            sys.active = true;
            sys.needsUpdate = true;
            sys.elapsedTime = 0.0f;
            // The loop uses the system's own particleIndex as its counter, so it ends equal to
            // particleCount; particles must hold at least particleCount entries or get throws.
            for (sys.particleIndex = 0;
                 sys.particleIndex < sys.particleCount;
                 ++sys.particleIndex) {
                ((Particle) sys.particles.get(sys.particleIndex)).lifetime = 0.0f;
            }
        }
    }
}
