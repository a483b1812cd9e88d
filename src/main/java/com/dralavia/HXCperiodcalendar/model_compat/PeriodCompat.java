package com.dralavia.HXCperiodcalendar.model_compat;

import com.dralavia.HXCperiodcalendar.model.Period;

/**
 * The period record used by the app. It is model.Period under the name the callers use, so the
 * serialized form of Period in old backups stays readable. menses_length holds the end offset in
 * days (negative while the end is not confirmed); on a pregnancy record it holds the offset of the
 * shown pregnancy start.
 */
public class PeriodCompat extends Period {

    private static final long serialVersionUID = 1L;

    /**
     * One line with every field, for the period edit dialog's debug text.
     */
    public String toDebugString() {
        return "uid=" + getUid() + ", menses_start=" + getMenses_start() + ", menses_length="
                + getMenses_length() + ", period_length=" + getPeriod_length() + ", pregnancy="
                + isPregnancy() + "\n";
    }
}
