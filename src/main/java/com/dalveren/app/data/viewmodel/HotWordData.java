package com.dalveren.app.data.viewmodel;

/**
 * A suggested search word with the recommendation it came from (JSON field names kept).
 */
public class HotWordData {

    private String keyword;
    private long conceptid;
    private String recommendation_algorithm;
    private String algorithm_info;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getConceptid() {
        return conceptid;
    }

    public void setConceptid(long conceptid) {
        this.conceptid = conceptid;
    }

    public String getRecommendation_algorithm() {
        return recommendation_algorithm;
    }

    public void setRecommendation_algorithm(String recommendation_algorithm) {
        this.recommendation_algorithm = recommendation_algorithm;
    }

    public String getAlgorithm_info() {
        return algorithm_info;
    }

    public void setAlgorithm_info(String algorithm_info) {
        this.algorithm_info = algorithm_info;
    }
}
