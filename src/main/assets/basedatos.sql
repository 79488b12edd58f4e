CREATE TABLE alertas (id INTEGER PRIMARY KEY, titulo TEXT, mensaje TEXT, fecha TEXT);
