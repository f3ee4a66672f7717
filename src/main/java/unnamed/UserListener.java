package unnamed;

import com.beldavio.mycommon.entity.response.PatientInfoEntity;

/**
 * Result of reading the patient's info.
 */
public interface UserListener {
    void patientInfoResult(PatientInfoEntity result);

    /**
     * Called instead of patientInfoResult when the info could not be read.
     */
    void errorResponse();
}
