/*
 * Single-method test over a JobStatus and a boolean flag.
 */
package scheduler;

import com.vivo.vcodeimpl.job.JobStatus;

public interface JobPredicate {
    boolean test(JobStatus jobStatus, boolean flag);
}
