CREATE TABLE IF NOT EXISTS region (
    id BIGINT PRIMARY KEY,
    name VARCHAR NOT NULL
);

CREATE TABLE IF NOT EXISTS district (
    id BIGINT PRIMARY KEY,
    ext_id BIGINT NOT NULL UNIQUE,
    region_id BIGINT NOT NULL REFERENCES region (id)
);

CREATE TABLE IF NOT EXISTS school_master_raw_data (
    academic_year INT NOT NULL,
    district_id BIGINT NOT NULL,
    mandal_id BIGINT NOT NULL,
    school_id BIGINT NOT NULL,
    region_id BIGINT,
    region_name VARCHAR,
    district_name VARCHAR,
    mandal_name VARCHAR,
    school_name VARCHAR,
    address VARCHAR,
    area VARCHAR,
    school_category VARCHAR,
    school_category_id INT,
    school_mgmt_type VARCHAR,
    school_mgmt_type_id INT,
    school_type INT,
    building_type VARCHAR,
    lowest_class INT,
    highest_class INT,
    medium1 INT,
    medium2 INT,
    medium3 INT,
    medium4 INT,
    sub_category9 VARCHAR,
    count_boys INT,
    count_girls INT,
    count_total INT,
    insert_ts BIGINT,
    infra_data VARCHAR,
    PRIMARY KEY (academic_year, district_id, mandal_id, school_id)
);
