package com.vivo.vcodeimpl.job;

/**
 * Stand-in for the analytics SDK's job state (com.vivo.vcodeimpl.job.JobStatus): the scheduled
 * job that a scheduler.JobPredicate tests. The SDK's job scheduler is not here; no caller reads
 * a member of it.
 */
public class JobStatus {
}
